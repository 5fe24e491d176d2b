/*
 * Holds the id, portrait and nickname of an activity participant. It has no constructor or
 * setters, so the values come only from deserialization. It is Serializable, so it can sit inside
 * other serialized objects.
 */
package com.velralio.Beans;

import java.io.Serializable;

/**
 * The user record of an activity participant.
 */
public class UserInfoTag implements Serializable {
    private String UserId;
    private String Portrait;
    private String NickName;

    public String getUserId() {
        return UserId;
    }

    public String getPortrait() {
        return Portrait;
    }

    public String getNickName() {
        return NickName;
    }
}
