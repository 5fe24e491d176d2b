package com.velralio.Beans;

/**
 * One interest tag row: dictionary id, owner id, a remark, the tag name (content) and whether the
 * user has chosen it.
 */
public class My_Interests_Beans {
    private String mId;
    private String mUserId;
    private String mRemark;
    private String mContent;
    private boolean mFlag;

    public My_Interests_Beans(String id, String userId, String remark, String content, boolean flag) {
        mId = id;
        mUserId = userId;
        mRemark = remark;
        mContent = content;
        mFlag = flag;
    }

    public String getId() {
        return mId;
    }

    public String getContent() {
        return mContent;
    }

    public boolean isFlag() {
        return mFlag;
    }

    public void setFlag(boolean flag) {
        mFlag = flag;
    }
}
