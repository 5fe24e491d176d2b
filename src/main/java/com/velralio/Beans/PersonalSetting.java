/*
 * Serializable user settings: an alias, an int for whether it is hidden and an int notify type. No
 * constructor is declared, so both ints start at 0 and Alias at null.
 */
package com.velralio.Beans;

import java.io.Serializable;

public class PersonalSetting implements Serializable {
    //是否隐匿别名
    private int IsShowAlias;

    private int NotifyType;

    private String Alias;

    public int getNotifyType() {
        return NotifyType;
    }

    public void setNotifyType(int notifyType) {
        NotifyType = notifyType;
    }

    public String getAlias() {
        return Alias;
    }

    public void setAlias(String alias) {
        Alias = alias;
    }

    public int getIsShowAlias() {
        return IsShowAlias;
    }

    public void setIsShowAlias(int isShowAlias) {
        IsShowAlias = isShowAlias;
    }
}
