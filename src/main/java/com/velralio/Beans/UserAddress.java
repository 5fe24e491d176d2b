/*
 * Holds one delivery address, with a getter and a setter for every field, so the same object can
 * be read from the server or filled in field by field. Province, city and district are each stored
 * as a name and an id in separate fields. It is Serializable, so it can travel inside a serialized
 * Order.
 */
package com.velralio.Beans;

import java.io.Serializable;

/**
 * A delivery address. IsDefault is "1" for the default address, else "0".
 */
public class UserAddress implements Serializable {
    private String Id;
    private String UserId;
    private String ReceiverName;
    /**
     * Kept as text, so leading zeros and a plus sign in a number are not lost.
     */
    private String Mobile;
    private String ByName;
    private String DetailAddress;
    /**
     * Province, city and district each have a name and an id. Nothing here links the two, so a
     * caller changing one must set the other as well, or they fall out of step.
     */
    private String ProvinceName;
    private String ProvinceId;
    private String Cityname;
    private String CityId;
    private String DistrictName;
    private String DistrictId;
    /**
     * A String, so test it with "1".equals(IsDefault) rather than ==, which compares references
     * and can fail for equal text.
     */
    private String IsDefault;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getReceiverName() {
        return ReceiverName;
    }

    public void setReceiverName(String receiverName) {
        ReceiverName = receiverName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getByName() {
        return ByName;
    }

    public void setByName(String byName) {
        ByName = byName;
    }

    public String getDetailAddress() {
        return DetailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        DetailAddress = detailAddress;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }

    public String getProvinceId() {
        return ProvinceId;
    }

    public void setProvinceId(String provinceId) {
        ProvinceId = provinceId;
    }

    public String getCityname() {
        return Cityname;
    }

    public void setCityname(String cityname) {
        Cityname = cityname;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public void setDistrictName(String districtName) {
        DistrictName = districtName;
    }

    public String getDistrictId() {
        return DistrictId;
    }

    public void setDistrictId(String districtId) {
        DistrictId = districtId;
    }

    public String getIsDefault() {
        return IsDefault;
    }

    /**
     * Takes any text, with no check that the value is "1" or "0".
     */
    public void setIsDefault(String isDefault) {
        IsDefault = isDefault;
    }
}
