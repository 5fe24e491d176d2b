package com.velralio.Beans;

/**
 * One baby row when a task is handed out: picture path, name, birthday (unix seconds) and whether
 * the baby is chosen.
 */
public class Task_distributionList_Beans {
    private String mUsetPic;
    private String mUsername;
    private int mBirthday;
    private boolean mChioce;

    public Task_distributionList_Beans(String usetPic, String username, int birthday, boolean chioce) {
        mUsetPic = usetPic;
        mUsername = username;
        mBirthday = birthday;
        mChioce = chioce;
    }

    public String getUsetPic() {
        return mUsetPic;
    }

    public String getUsername() {
        return mUsername;
    }

    public int getBirthday() {
        return mBirthday;
    }

    public boolean getChioce() {
        return mChioce;
    }
}
