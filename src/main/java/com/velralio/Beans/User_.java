/*
 * Holds the friend record inside a friendship reply. It has only getters and, unlike User and
 * UserBase, does not implement Serializable. Its tag list uses the same UserTag type as
 * User.ListUserTag.
 */
package com.velralio.Beans;

import java.util.List;

/**
 * The friend inside a UserFriend_Beans.
 */
public class User_ {
    private String UserId;
    private String NickName;
    private String Portrait;
    private List<UserTag> UserTagList;

    public String getUserId() {
        return UserId;
    }

    public String getNickName() {
        return NickName;
    }

    public String getPortrait() {
        return Portrait;
    }

    public List<UserTag> getUserTagList() {
        return UserTagList;
    }
}
