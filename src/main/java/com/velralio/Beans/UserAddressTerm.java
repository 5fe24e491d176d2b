/*
 * Builds the query for one page of addresses. Unlike the other query types it takes every value in
 * its constructor and has no setters, so a query cannot be changed after it is made.
 */
package com.velralio.Beans;

/**
 * Query of /User/GetAddressList. IsDefault -1 means any address.
 */
public class UserAddressTerm {
    private String UserId;
    private int IsDefault;
    private int PageIndex;
    private int PageSize;

    public UserAddressTerm(String userId, int isDefault, int pageIndex, int pageSize) {
        UserId = userId;
        IsDefault = isDefault;
        PageIndex = pageIndex;
        PageSize = pageSize;
    }
}
