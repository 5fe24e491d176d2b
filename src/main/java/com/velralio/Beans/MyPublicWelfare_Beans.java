/*
 * Holds one welfare post: its id, the poster's id, name and picture, a month and day, image
 * strings, text content, applauding users, comments, a time string, two more image strings and two
 * separate flags. The constructor fills everything except the boolean flag, which starts false and
 * changes only through setFlag(boolean).
 */
package com.velralio.Beans;

import java.util.ArrayList;
import java.util.List;

public class MyPublicWelfare_Beans {
    String Id;
    String mUserId;
    String mUsername;
    String muserpic;
    /**
     * Starts as an empty list, but the constructor overwrites it with its argument, so a null
     * passed there leaves this field null.
     */
    List<UserHead> mApplause = new ArrayList<>(); //点赞的用户
    /**
     * Distinct from the int mFlag: setFlag(true) changes isFlag() only, while setFlag(1) changes
     * getFlag() only.
     */
    boolean flag = false;

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * Plain ints with no range check; a month of 13 or a day of 0 is stored as given.
     */
    int month;
    int day;


    List<String> mImageString;
    String mContent;

    List<ShowsCommentUser> mCommentBeansList;
    String time;
    String MybackgroundImage;
    String myImage;

    private int mFlag;

    /**
     * Parameter order does not match field order: month and day come right after the picture, and
     * the int flag comes last and is stored in mFlag rather than in flag.
     */
    public MyPublicWelfare_Beans(String id, String UserId, String username, String userpic, int month, int day,  List<String> imageString, String content, List<UserHead> applause, List<ShowsCommentUser> commentBeansList, String time, String mybackgroundImage, String myImage, int flag) {
        Id = id;
        this.month = month;
        this.day = day;
        mImageString = imageString;
        mContent = content;
        mApplause = applause;
        mCommentBeansList = commentBeansList;
        this.muserpic = userpic;
        this.mUserId = UserId;
        this.mUsername = username;
        this.time = time;
        mFlag = flag;
        MybackgroundImage = mybackgroundImage;
        this.myImage = myImage;
    }

    public String getMybackgroundImage() {
        return MybackgroundImage;
    }

    public void setMybackgroundImage(String mybackgroundImage) {
        MybackgroundImage = mybackgroundImage;
    }

    public String getMyImage() {
        return myImage;
    }

    public void setMyImage(String myImage) {
        this.myImage = myImage;
    }

    /**
     * Overloaded with setFlag(boolean) below; which field a call writes depends only on the
     * argument type, so a call with an int literal never touches the boolean flag.
     */
    public int getFlag() {
        return mFlag;
    }

    public void setFlag(int flag) {
        mFlag = flag;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMuserpic() {
        return muserpic;
    }

    public void setMuserpic(String muserpic) {
        this.muserpic = muserpic;
    }

    public List<String> getImageString() {
        return mImageString;
    }

    public void setImageString(List<String> imageString) {
        this.mImageString = imageString;
    }

    public List<UserHead> getApplause() {
        return mApplause;
    }

    public void setApplause(List<UserHead> applause) {
        this.mApplause = applause;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String mContent) {
        this.mContent = mContent;
    }

    public List<ShowsCommentUser> getCommentBeansList() {
        return mCommentBeansList;
    }

    public void setCommentBeansList(List<ShowsCommentUser> mCommentBeansList) {
        this.mCommentBeansList = mCommentBeansList;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }
}
