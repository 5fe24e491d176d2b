package com.velralio.Beans;

/**
 * Query of /Activity/GetListActivity. Type 0 all, 1 released by UserId, 2 signed up by UserId.
 */
public class ActivityTerm {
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
