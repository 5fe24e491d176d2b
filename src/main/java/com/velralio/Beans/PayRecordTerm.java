/*
 * Builds the query for one page of wallet records through three setters. Any field left unset
 * keeps its default of null or 0 in the query.
 */
package com.velralio.Beans;

/**
 * Query of /User/GetPayRecordList.
 */
public class PayRecordTerm {
    private String UserId;
    private int PageIndex;
    private int PageSize;

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }
}
