/*
 * Builds the query for one page of tasks through five setters. Type, State and the paging values
 * default to 0 and ExecutorId to null, and any field not set keeps that default in the query.
 */
package com.velralio.Beans;

/**
 * Query of /Task/ListTask.
 */
public class TaskTerm {
    private int Type;
    private int State;
    private String ExecutorId;   //执行者Id
    private int PageIndex;
    private int PageSize;

    public void setType(int type) {
        Type = type;
    }

    public void setState(int state) {
        State = state;
    }

    public void setExecutorId(String executorId) {
        ExecutorId = executorId;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }
}
