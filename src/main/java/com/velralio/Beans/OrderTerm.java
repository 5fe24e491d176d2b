package com.velralio.Beans;

/**
 * Query of /Order/GetListOrder. Type 1 bought by UserId, 2 sold by UserId.
 */
public class OrderTerm {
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
