/*
 * Holds one show as read from the server. There are only getters, so the values come from
 * deserialization and are not changed in this class. PublishTime is text while RecordTime is an
 * int, so the two times need different parsing. It is Serializable along with its nested UserBase,
 * UserHead and ShowsCommentUser records.
 */
package com.velralio.Beans;

import java.io.Serializable;
import java.util.List;

/**
 * One show (work, idle item or welfare post) as /Shows/GetShows and /Shows/GetListShows return it.
 */
public class Shows implements Serializable {
    private String Id;
    private UserBase User;   //发布者
    private String Title;
    private String Infos;   //内容
    /**
     * A single string that must be split on commas to get each picture path.
     */
    private String ShowsPhoto;   //逗号分隔的图片路径
    private double Price;   //价格
    private int Amount;   //数量
    private String Address;
    private int Views;   //浏览数
    private String PublishTime;   //发布时间，unix秒的文本
    /**
     * Seconds held in an int, so convert with RecordTime * 1000L; with RecordTime * 1000 an int
     * value such as 1600000000 would overflow.
     */
    private int RecordTime;   //记录时间，unix秒
    private List<UserHead> LikeUser;   //点赞的用户
    private List<ShowsCommentUser> CommentUser;   //评论

    public String getId() {
        return Id;
    }

    public UserBase getUser() {
        return User;
    }

    public String getTitle() {
        return Title;
    }

    public String getInfos() {
        return Infos;
    }

    public String getShowsPhoto() {
        return ShowsPhoto;
    }

    public double getPrice() {
        return Price;
    }

    public int getAmount() {
        return Amount;
    }

    public String getAddress() {
        return Address;
    }

    public int getViews() {
        return Views;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public int getRecordTime() {
        return RecordTime;
    }

    public List<UserHead> getLikeUser() {
        return LikeUser;
    }

    public List<ShowsCommentUser> getCommentUser() {
        return CommentUser;
    }
}
