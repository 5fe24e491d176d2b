package com.velralio.Beans;

import java.io.Serializable;
import java.util.List;

/**
 * An activity as /Activity/GetActivityInfo and /Activity/GetListActivity return it, with its
 * sponsor and participants. Passed on as the "activity" extra, so it and its parts are Serializable.
 */
public class Activity implements Serializable {
    private String Id;
    private SponsorBean Sponsor;   //发起人
    private String Title;
    private String BeginTimeStr;   //开始时间 yyyy-MM-dd HH:mm:ss
    private String EndTimeStr;   //结束时间 yyyy-MM-dd HH:mm:ss
    private String Location;   //地点
    private int ParticipantCount;   //报名人数，等于Participant的条数
    private boolean IsShow;   //宝宝是否可见
    private int Views;   //浏览数
    private String Imgs;   //逗号分隔的图片路径
    private String Infos;   //详情
    private List<ParticipantBean> Participant;   //报名的人

    public String getId() {
        return Id;
    }

    public SponsorBean getSponsor() {
        return Sponsor;
    }

    public String getTitle() {
        return Title;
    }

    public String getBeginTimeStr() {
        return BeginTimeStr;
    }

    public String getEndTimeStr() {
        return EndTimeStr;
    }

    public String getLocation() {
        return Location;
    }

    public int getParticipantCount() {
        return ParticipantCount;
    }

    public boolean isIsShow() {
        return IsShow;
    }

    public int getViews() {
        return Views;
    }

    public String getImgs() {
        return Imgs;
    }

    public String getInfos() {
        return Infos;
    }

    public List<ParticipantBean> getParticipant() {
        return Participant;
    }

    /**
     * The user who released the activity.
     */
    public static class SponsorBean implements Serializable {
        private String UserId;
        private String NickName;
        private String Portrait;

        public String getUserId() {
            return UserId;
        }

        public String getNickName() {
            return NickName;
        }

        public String getPortrait() {
            return Portrait;
        }
    }

    /**
     * One sign-up: the user and the mobile number given when signing up.
     */
    public static class ParticipantBean implements Serializable {
        private UserInfoTag UserInfo;
        private String SignMobile;   //报名手机号

        public UserInfoTag getUserInfo() {
            return UserInfo;
        }

        public String getSignMobile() {
            return SignMobile;
        }
    }
}
