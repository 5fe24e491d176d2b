package com.velralio.Beans;

import java.io.Serializable;

/**
 * One interest tag of a user: sent as a list to /User/AddUserTagSum and read in User.ListUserTag.
 */
public class UserTag implements Serializable {
    private String UserId;   //用户Id
    private String TagId;   //标签字典Id
    private String TagName;   //标签名

    public UserTag(String userId, String tagId, String tagName) {
        UserId = userId;
        TagId = tagId;
        TagName = tagName;
    }

    public String getTagName() {
        return TagName;
    }
}
