package com.velralio.Beans;

/**
 * Body of /User/UpdateUserInfo.
 */
public class UserAPI {
    private String UserId;
    private int Birthday;   //unix秒

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setBirthday(int birthday) {
        Birthday = birthday;
    }
}
