package com.velralio.Beans;

/**
 * Real-name record of a user. IsAuthenticated: 0 rejected, 1 verified, 2 pending.
 */
public class UserAuthentication {
    private String UserId;   //无记录时为空
    private int IsAuthenticated;

    public String getUserId() {
        return UserId;
    }

    public int getIsAuthenticated() {
        return IsAuthenticated;
    }
}
