/*
 * Carries a profile update through three setters. A birthday that is never set stays 0 and a
 * portrait that is never set stays null.
 */
package com.velralio.Beans;

/**
 * Body of /User/UpdateUserInfo.
 */
public class UserAPI {
    private String UserId;
    private int Birthday;   //unix秒
    private String Portrait;   //头像路径

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setBirthday(int birthday) {
        Birthday = birthday;
    }

    public void setPortrait(String portrait) {
        Portrait = portrait;
    }
}
