package com.velralio.Beans;

import java.io.Serializable;

/**
 * A member of a group chat; a list of them travels as the "GroupUser" extra.
 */
public class GroupMember implements Serializable {
    private String UserId;
    private String Alias;   //群内昵称
    private GroupUser UserHead;   //头像

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setAlias(String alias) {
        Alias = alias;
    }

    public void setUserHead(GroupUser userHead) {
        UserHead = userHead;
    }
}
