/*
 * Builds the query for one page of friendships through four setters. State is a plain int, so a
 * caller that never calls setState leaves it at 0, not 1.
 */
package com.velralio.Beans;

/**
 * Query of /User/GetFriendList. State 1 = accepted friends.
 */
public class UserFriendTerm {
    private String UserId;
    private int State;
    private int PageIndex;
    private int PageSize;

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setState(int state) {
        State = state;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }
}
