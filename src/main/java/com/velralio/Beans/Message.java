package com.velralio.Beans;

/**
 * A system message to a user. Content is a JSON text whose keys depend on the message type.
 */
public class Message {
    private int RecordTime;   //unix秒
    private String Content;   //JSON文本

    public int getRecordTime() {
        return RecordTime;
    }

    public String getContent() {
        return Content;
    }
}
