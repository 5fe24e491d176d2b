package com.velralio.Beans;

/**
 * One comment row of an idle item. For a plain comment replyUserId and replyusername are "";
 * for a reply, userId/username are the replied user and replyUserId/replyusername the one who
 * replied. usetPic is the commenter's picture URL, time unix seconds.
 */
public class Idle_ProduceComment_Beans {
    private String mUserId;
    private String mUsername;
    private String mReplyUserId;
    private String mReplyusername;
    private String mContent;
    private String mUsetPic;
    private int mTime;

    public Idle_ProduceComment_Beans(String userId, String username, String replyUserId, String replyusername,
                                     String content, String usetPic, int time) {
        mUserId = userId;
        mUsername = username;
        mReplyUserId = replyUserId;
        mReplyusername = replyusername;
        mContent = content;
        mUsetPic = usetPic;
        mTime = time;
    }

    public String getUsername() {
        return mUsername;
    }

    public String getReplyUserId() {
        return mReplyUserId;
    }

    public String getReplyusername() {
        return mReplyusername;
    }

    public String getContent() {
        return mContent;
    }

    public String getUsetPic() {
        return mUsetPic;
    }

    public int getTime() {
        return mTime;
    }
}
