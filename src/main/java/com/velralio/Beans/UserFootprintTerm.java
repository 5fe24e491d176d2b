package com.velralio.Beans;

/**
 * Query of /User/GetFootList. Type 1 = users I looked at, 2 = users who looked at me.
 */
public class UserFootprintTerm {
    private String UserId;
    private int Type;
    private int PageIndex;
    private int PageSize;

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setType(int type) {
        Type = type;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }
}
