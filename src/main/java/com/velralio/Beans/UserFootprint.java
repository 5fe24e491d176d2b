package com.velralio.Beans;

/**
 * One visit of /User/GetFootList: the visited (or visiting) user and the time.
 */
public class UserFootprint {
    private String NickName;
    private String Portrait;
    private int RecordTime;   //unix秒

    public String getNickName() {
        return NickName;
    }

    public String getPortrait() {
        return Portrait;
    }

    public int getRecordTime() {
        return RecordTime;
    }
}
