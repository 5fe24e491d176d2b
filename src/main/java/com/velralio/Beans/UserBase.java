package com.velralio.Beans;

import java.io.Serializable;

/**
 * Short user record inside orders, tasks, shows and comments.
 */
public class UserBase implements Serializable {
    private String UserId;
    private String NickName;
    private String Portrait;

    public String getUserId() {
        return UserId;
    }

    public String getNickName() {
        return NickName;
    }

    public String getPortrait() {
        return Portrait;
    }
}
