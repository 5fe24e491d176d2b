/*
 * Holds one participant's id, picture, name, tag list and phone for the activity detail, all set
 * once by the constructor. There are no setters, so a changed row needs a new bean.
 */
package com.velralio.Beans;

import java.util.List;

/**
 * One participant row of the activity detail: id, picture URL, name, tags and sign-up phone.
 */
public class ActivityDetailsUser_Beans {
    private String mId;
    private String mUserImage;
    private String mUserName;
    private List<String> mUserTags;
    private String mPhone;

    /**
     * The tag list is stored as the reference passed in, so the caller's later changes to it are
     * shared with this bean.
     */
    public ActivityDetailsUser_Beans(String id, String userImage, String userName, List<String> userTags, String phone) {
        mId = id;
        mUserImage = userImage;
        mUserName = userName;
        mUserTags = userTags;
        mPhone = phone;
    }

    public String getId() {
        return mId;
    }

    public String getUserImage() {
        return mUserImage;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getPhone() {
        return mPhone;
    }
}
