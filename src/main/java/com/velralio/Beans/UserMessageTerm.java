/*
 * Builds the query for one page of messages for one receiver through four setters. setType passes
 * on whatever int it gets, so a type other than 4 or 5 is not rejected here.
 */
package com.velralio.Beans;

/**
 * Query of /User/SelectUserMessage. Type 4 order messages, 5 task messages.
 */
public class UserMessageTerm {
    private int Type;
    private String ReceiverId;   //接收者Id
    private int PageIndex;
    private int PageSize;

    public void setType(int type) {
        Type = type;
    }

    public void setReceiverId(String receiverId) {
        ReceiverId = receiverId;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }
}
