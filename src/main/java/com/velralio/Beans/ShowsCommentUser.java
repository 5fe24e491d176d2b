package com.velralio.Beans;

import java.io.Serializable;

/**
 * One comment on a show. TargetUserNickName is "" for a plain comment, else the replied user.
 */
public class ShowsCommentUser implements Serializable {
    private UserBase User;   //评论人
    private String TargetUserId;
    private String TargetUserNickName;
    private String Content;
    private int RecordTime;   //unix秒

    public UserBase getUser() {
        return User;
    }

    public String getTargetUserId() {
        return TargetUserId;
    }

    public String getTargetUserNickName() {
        return TargetUserNickName;
    }

    public String getContent() {
        return Content;
    }

    public int getRecordTime() {
        return RecordTime;
    }
}
