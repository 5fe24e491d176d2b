/*
 * Holds one baby task. Most values are read-only, but State and RecordTime have setters, so a
 * caller can change them on a local copy without fetching the task again. It is Serializable, and
 * so is its nested UserBase publisher.
 */
package com.velralio.Beans;

import java.io.Serializable;

/**
 * A baby task. State 1 open, 2 done and waiting for confirmation, other = confirmed. AtchType 1 = image, else video.
 */
public class Task implements Serializable {
    private String Id;
    private String Title;
    private double Reward;   //奖励金额
    private String Infos;   //内容
    private int State;
    /**
     * Read together with AtchType and VideoName, which say whether the attachment is an image or a
     * video.
     */
    private String Imgs;   //图片路径
    private UserBase Publisher;   //发布者
    private String Icon;
    private int AtchType;   //附件类型
    private String VideoName;
    private int CompleteCount;   //完成人数
    /**
     * Seconds held in an int, like RecordTime below, so convert with ConfirmTime * 1000L; with *
     * 1000 an int value such as 1600000000 overflows.
     */
    private int ConfirmTime;   //确认时间，unix秒
    private int RecordTime;   //unix秒

    public String getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public double getReward() {
        return Reward;
    }

    public String getInfos() {
        return Infos;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getImgs() {
        return Imgs;
    }

    public UserBase getPublisher() {
        return Publisher;
    }

    public String getIcon() {
        return Icon;
    }

    public int getAtchType() {
        return AtchType;
    }

    public String getVideoName() {
        return VideoName;
    }

    public int getCompleteCount() {
        return CompleteCount;
    }

    public int getConfirmTime() {
        return ConfirmTime;
    }

    public int getRecordTime() {
        return RecordTime;
    }

    public void setRecordTime(int recordTime) {
        RecordTime = recordTime;
    }
}
