package com.velralio.Beans;

import java.util.List;

/**
 * One friend row: friendship id, owner and friend ids, the friend's name, picture and tags, the
 * friendship state, a remark, the check box state and the row type. sortLetters is the first
 * pinyin letter used by the side bar.
 */
public class Friends_friend_Beans {
    private String mId;
    private String mUserId;
    private String mTargetUserId;
    private String mNickName;
    private String mUserPic;
    private List<UserTag> mUserTagList;
    private int mState;
    private String mRemark;
    private boolean mCheck;
    private int mType;
    private String mSortLetters;

    public Friends_friend_Beans(String id, String userId, String targetUserId, String nickName, String userPic,
                                List<UserTag> userTagList, int state, String remark, boolean check, int type) {
        mId = id;
        mUserId = userId;
        mTargetUserId = targetUserId;
        mNickName = nickName;
        mUserPic = userPic;
        mUserTagList = userTagList;
        mState = state;
        mRemark = remark;
        mCheck = check;
        mType = type;
    }

    public String getId() {
        return mId;
    }

    public String getTargetUserId() {
        return mTargetUserId;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getUserPic() {
        return mUserPic;
    }

    public boolean isCheck() {
        return mCheck;
    }

    public void setCheck(boolean check) {
        mCheck = check;
    }

    public String getSortLetters() {
        return mSortLetters;
    }

    public void setSortLetters(String sortLetters) {
        mSortLetters = sortLetters;
    }
}
