/*
 * Holds a user in a like list. It has the same three fields as UserBase, but here every field has
 * a setter, so a caller can build an entry locally and add it to a show's like list. It is
 * Serializable, so it travels inside a serialized Shows.
 */
package com.velralio.Beans;

import java.io.Serializable;

/**
 * A user who liked a show or applauded a welfare post.
 */
public class UserHead implements Serializable {
    private String UserId;
    private String NickName;
    private String Portrait;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getPortrait() {
        return Portrait;
    }

    public void setPortrait(String portrait) {
        Portrait = portrait;
    }
}
