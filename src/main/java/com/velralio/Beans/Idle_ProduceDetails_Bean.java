/*
 * Holds the detail values of one idle item. The constructor sets every value and getters read them
 * back. Only the liked-user list can be replaced afterwards, so a screen can update the likes on
 * an existing object without building a new one. The three lists are stored as the same references
 * the caller passed, so later changes to those lists show through the getters.
 */
package com.velralio.Beans;

import java.util.List;

/**
 * The detail row of an idle item: owner, publish time (unix seconds as text), picture URL, title,
 * content, price, address, photo URLs, users who liked it, views, comments and amount.
 */
public class Idle_ProduceDetails_Bean {
    private String mUserId;
    private String mNickName;
    /**
     * Kept as text, not a number, so a reader must parse it to a long before turning it into a
     * date.
     */
    private String mPublishTime;
    private String mPortrait;
    private String mTitle;
    private String mInfos;
    /**
     * A double here, while mAmount below is a String, so the two values are read and shown in
     * different ways.
     */
    private double mPrice;
    private String mAddress;
    private List<String> mPicString;
    /**
     * This is the only field with a setter, and the setter replaces the whole list rather than
     * editing it in place.
     */
    private List<UserHead> mPicLikeString;
    private int mViews;
    private List<Idle_ProduceComment_Beans> mCommentList;
    /**
     * Set from its own constructor argument, apart from mUserId, so the two ids are never derived
     * from each other.
     */
    private String mOwnerId;
    private String mAmount;

    /**
     * Assigns the fourteen arguments in order without any checks. A null list therefore stays
     * null, and the getters return it as it is.
     */
    public Idle_ProduceDetails_Bean(String userId, String nickName, String publishTime, String portrait, String title,
                                    String infos, double price, String address, List<String> picString,
                                    List<UserHead> picLikeString, int views, List<Idle_ProduceComment_Beans> commentList,
                                    String ownerId, String amount) {
        mUserId = userId;
        mNickName = nickName;
        mPublishTime = publishTime;
        mPortrait = portrait;
        mTitle = title;
        mInfos = infos;
        mPrice = price;
        mAddress = address;
        mPicString = picString;
        mPicLikeString = picLikeString;
        mViews = views;
        mCommentList = commentList;
        mOwnerId = ownerId;
        mAmount = amount;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getPublishTime() {
        return mPublishTime;
    }

    public String getPortrait() {
        return mPortrait;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getInfos() {
        return mInfos;
    }

    public double getPrice() {
        return mPrice;
    }

    public String getAddress() {
        return mAddress;
    }

    public List<String> getPicString() {
        return mPicString;
    }

    public List<UserHead> getPicLikeString() {
        return mPicLikeString;
    }

    /**
     * Stores the given list reference as it is, and a null argument is accepted.
     */
    public void setPicLikeString(List<UserHead> picLikeString) {
        mPicLikeString = picLikeString;
    }

    public int getViews() {
        return mViews;
    }

    public List<Idle_ProduceComment_Beans> getCommentList() {
        return mCommentList;
    }

    public String getOwnerId() {
        return mOwnerId;
    }

    public String getAmount() {
        return mAmount;
    }
}
