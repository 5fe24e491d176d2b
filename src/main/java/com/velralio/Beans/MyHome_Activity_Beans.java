package com.velralio.Beans;

/**
 * One row of the activity list, built from an Activity. flag 1 = activity card, 0 = other row;
 * starTime/stopTime are shown as "A至B"; time is a ready text; state -1 = ended.
 */
public class MyHome_Activity_Beans {
    private int mFlag;
    private String mActivityPic;
    private String mTitle;
    private int mLookNum;
    private String mStarTime;
    private String mStopTime;
    private String mTime;
    private int mState;
    private String mActivityId;

    public MyHome_Activity_Beans(int flag, String activityPic, String title, int lookNum, String starTime,
                                 String stopTime, String time, int state, String activityId) {
        mFlag = flag;
        mActivityPic = activityPic;
        mTitle = title;
        mLookNum = lookNum;
        mStarTime = starTime;
        mStopTime = stopTime;
        mTime = time;
        mState = state;
        mActivityId = activityId;
    }

    public int getFlag() {
        return mFlag;
    }

    public String getActivityPic() {
        return mActivityPic;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getLookNum() {
        return mLookNum;
    }

    public String getStarTime() {
        return mStarTime;
    }

    public String getStopTime() {
        return mStopTime;
    }

    public String getTime() {
        return mTime;
    }

    public int getState() {
        return mState;
    }

    public String getActivityId() {
        return mActivityId;
    }

    /**
     * Same as getActivityId().
     */
    public String getId() {
        return mActivityId;
    }
}
