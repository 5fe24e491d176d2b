/*
 * Serializable record of one reward on a show: who gave it, the author, the show, the amount, int
 * timestamps and text times for giving and recall, a state, a third-party payment number and a
 * recall flag. Values come either from the nine-argument constructor or from setters after the
 * empty one.
 */
package com.velralio.Beans;

import java.io.Serializable;

public class ShowsReward implements Serializable {
    //主键
    private String Id;
    //打赏用户
    private UserBase User;
    //作者
    private UserBase Author;
    //映像短剧主题
    private ShowsBase Shows;
    //打赏的金额
    private double Amount;
    //打赏时间时间---时间戳
    private int RewardTime;
    //收回的时间
    private int RecallTime;

    // 状态
    private int State;
    //第三方支付单号
    private String PaymentNumber;
    //打赏时间--- 文本
    private String RewardTimeStr;
    //撤回时间---文本
    private String RecallTimeStr;
    //是否能够撤回
    private int IsRecall;
    /**
     * Fills nine fields; RewardTimeStr, RecallTimeStr and IsRecall stay null, null and 0 until
     * their setters run.
     */
    public ShowsReward(String id, UserBase user, UserBase author, ShowsBase shows, double amount, int rewardTime, int recallTime, int state, String paymentNumber) {
        Id = id;
        User = user;
        Author = author;
        Shows = shows;
        Amount = amount;
        // The times are ints, so they can hold at most 2147483647; seconds since the Unix epoch
        // fit in that range, milliseconds do not.
        RewardTime = rewardTime;
        RecallTime = recallTime;
        State = state;
        PaymentNumber = paymentNumber;
    }
    /**
     * Leaves every field at its default: null for objects and strings, 0 for ints and 0.0 for
     * Amount.
     */
    public ShowsReward() {
    }


    public int getIsRecall() {
        return IsRecall;
    }
    public void setIsRecall(int isRecall) {
        IsRecall = isRecall;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public UserBase getUser() {
        return User;
    }

    public void setUser(UserBase user) {
        User = user;
    }

    public UserBase getAuthor() {
        return Author;
    }

    public void setAuthor(UserBase author) {
        Author = author;
    }

    public ShowsBase getShows() {
        return Shows;
    }

    public void setShows(ShowsBase shows) {
        Shows = shows;
    }

    /**
     * Amount is a double, so a sum such as 0.1 plus 0.2 is not exactly 0.3; round or format it
     * before display.
     */
    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public int getRewardTime() {
        return RewardTime;
    }

    public void setRewardTime(int rewardTime) {
        RewardTime = rewardTime;
    }

    public int getRecallTime() {
        return RecallTime;
    }

    public void setRecallTime(int recallTime) {
        RecallTime = recallTime;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getPaymentNumber() {
        return PaymentNumber;
    }

    public void setPaymentNumber(String paymentNumber) {
        PaymentNumber = paymentNumber;
    }

    public String getRewardTimeStr() {
        return RewardTimeStr;
    }

    public void setRewardTimeStr(String rewardTimeStr) {
        RewardTimeStr = rewardTimeStr;
    }

    public String getRecallTimeStr() {
        return RecallTimeStr;
    }

    public void setRecallTimeStr(String recallTimeStr) {
        RecallTimeStr = recallTimeStr;
    }
}
