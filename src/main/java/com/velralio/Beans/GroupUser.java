package com.velralio.Beans;

import java.io.Serializable;

/**
 * The head picture of a group member.
 */
public class GroupUser implements Serializable {
    private String Portrait;

    public GroupUser(String portrait) {
        Portrait = portrait;
    }
}
