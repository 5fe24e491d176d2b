/*
 * Carries one row of the idle market list, and mFlag tells the list which row layout to use. The
 * constructor sets every value once and getters read them back. With no setters, a changed item
 * needs a new row object.
 */
package com.velralio.Beans;

import java.util.List;

/**
 * One row of the idle market list, built from a Shows. flag 1 = item row, 0 = search header;
 * data is the publish time as unix seconds text; stringList the picture URLs ("" first = none).
 */
public class MyHome_Idle_Beans {
    private int mFlag;
    private String mUsername;
    private String mTitle;
    private String mContent;
    private String mData;
    /**
     * A double, so a price such as 12.5 keeps its fraction but can show float rounding when
     * printed without formatting.
     */
    private double mMoney;
    private String mUserpic;
    /**
     * Stored by reference, so changes the caller later makes to this list are visible through
     * getStringList.
     */
    private List<String> mStringList;
    private int mLikenum;
    private int mMessageNum;
    private String mAddress;
    /**
     * mUserid and mId are two separate ids, each passed in directly and never computed here.
     */
    private String mUserid;
    private String mId;

    /**
     * Assigns the thirteen arguments in order without checks, so null or empty values pass through
     * unchanged to the getters.
     */
    public MyHome_Idle_Beans(int flag, String username, String title, String content, String data, double money,
                             String userpic, List<String> stringList, int likenum, int messageNum, String address,
                             String userid, String id) {
        mFlag = flag;
        mUsername = username;
        mTitle = title;
        mContent = content;
        mData = data;
        mMoney = money;
        mUserpic = userpic;
        mStringList = stringList;
        mLikenum = likenum;
        mMessageNum = messageNum;
        mAddress = address;
        mUserid = userid;
        mId = id;
    }

    public int getFlag() {
        return mFlag;
    }

    public String getUsername() {
        return mUsername;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    public String getData() {
        return mData;
    }

    public double getMoney() {
        return mMoney;
    }

    public String getUserpic() {
        return mUserpic;
    }

    public List<String> getStringList() {
        return mStringList;
    }

    public int getLikenum() {
        return mLikenum;
    }

    public int getMessageNum() {
        return mMessageNum;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getUserid() {
        return mUserid;
    }

    public String getId() {
        return mId;
    }
}
