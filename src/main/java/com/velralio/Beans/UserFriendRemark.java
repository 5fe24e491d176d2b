/*
 * Serializable record of a remark one user keeps on another: the owner and target ids, a separate
 * UfId, a name, a mobile string, the remark text and a portrait string. No constructor is
 * declared, so every field starts null and is filled through setters.
 */
package com.velralio.Beans;

import java.io.Serializable;

public class UserFriendRemark implements Serializable {
    //主键
    private String Id;
    //用户Id
    private String UfId;
    //用户名称
    private String Name;
    //手机号
    private String Mobiles;
    //标注
    private String Remark;
    private  String Portrait;   //用户图像

    public String getPortrait() {
        return Portrait;
    }

    public void setPortrait(String portrait) {
        Portrait = portrait;
    }

    /**
     * userid and targetuserid are declared after these accessors; they are separate from Id and
     * UfId, and nothing here keeps those values consistent with each other.
     */
    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getTargetuserid() {
        return targetuserid;
    }

    public void setTargetuserid(String targetuserid) {
        this.targetuserid = targetuserid;
    }

    //谁拥有的
    private  String  userid;
    //好友的
    private String   targetuserid;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getUfId() {
        return UfId;
    }

    public void setUfId(String ufId) {
        UfId = ufId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getMobiles() {
        return Mobiles;
    }

    public void setMobiles(String mobiles) {
        Mobiles = mobiles;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
