package com.velralio.Beans;

import java.util.List;

/**
 * One row of the works list, built from a Shows: its comments, the author's name and picture URL,
 * the title and the content.
 */
public class WorkAll_Beans {
    private List<ShowsCommentUser> mCommentBeansList;
    private String mUsername;
    private String mUserPic;
    private String mThemetitle;
    private String mContent;

    public WorkAll_Beans(List<ShowsCommentUser> commentBeansList, String username, String userPic, String themetitle,
                         String content) {
        mCommentBeansList = commentBeansList;
        mUsername = username;
        mUserPic = userPic;
        mThemetitle = themetitle;
        mContent = content;
    }

    public List<ShowsCommentUser> getCommentBeansList() {
        return mCommentBeansList;
    }

    public String getUsername() {
        return mUsername;
    }

    public String getUserPic() {
        return mUserPic;
    }

    public String getThemetitle() {
        return mThemetitle;
    }

    public String getContent() {
        return mContent;
    }
}
