/*
 * Holds the signed-in account as read from the server. Only Portrait and Birthday have setters, so
 * after a profile edit of those two the local copy can be updated without reading the account
 * again. It is Serializable, and so is UserTag.
 */
package com.velralio.Beans;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in user's account as /User/GetUser returns it (Login_Static.mAccount).
 */
public class User implements Serializable {
    private String AccountId;   //账号Id（邀请码）
    private String NickName;   //昵称
    private String Portrait;   //头像路径
    private String LoginName;   //登录名（手机号）
    /**
     * Seconds held in an int, so multiply by 1000L, not 1000, when building milliseconds, or a
     * value such as 1600000000 overflows.
     */
    private int Birthday;   //生日，unix秒
    private int Sex;   //1 男 2 女
    private String TogglePassword;   //支付密码，未设置为""
    /**
     * A double, so format it before display to avoid float rounding digits.
     */
    private double Balance;   //余额
    private List<UserTag> ListUserTag;   //用户标签

    public String getAccountId() {
        return AccountId;
    }

    public String getNickName() {
        return NickName;
    }

    public String getPortrait() {
        return Portrait;
    }

    public void setPortrait(String portrait) {
        Portrait = portrait;
    }

    public String getLoginName() {
        return LoginName;
    }

    public int getBirthday() {
        return Birthday;
    }

    public void setBirthday(int birthday) {
        Birthday = birthday;
    }

    public int getSex() {
        return Sex;
    }

    public String getTogglePassword() {
        return TogglePassword;
    }

    public double getBalance() {
        return Balance;
    }

    public List<UserTag> getListUserTag() {
        return ListUserTag;
    }
}
