/*
 * Serializable feedback entry holding an id, contact info, content, the adding user's id and an
 * int timestamp. No constructor is declared, so every field starts null or 0 and is filled through
 * setters; AddUserId and RecordTime are declared after their accessors, which Java allows.
 */
package com.velralio.Beans;

import java.io.Serializable;

public class UserFeedBack implements Serializable {

    //主键
    private String Id;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    //联系方式
    private  String LinkInfo;

    //内容
    private String Content;

    public String getLinkInfo() {
        return LinkInfo;
    }

    public void setLinkInfo(String linkInfo) {
        LinkInfo = linkInfo;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getAddUserId() {
        return AddUserId;
    }

    public void setAddUserId(String addUserId) {
        AddUserId = addUserId;
    }

    public int getRecordTime() {
        return RecordTime;
    }

    public void setRecordTime(int recordTime) {
        RecordTime = recordTime;
    }
    //添加人Id
    private String AddUserId;

    //添加时间---时间戳
    private int RecordTime;

}
