/*
 * Carries a password change. It has setters only and no getters, so its values are read only by
 * serializing the object. Any of the four fields left unset stays null or 0.
 */
package com.velralio.Beans;

/**
 * Body of /User/UpdatePwd.
 */
public class UpdatePwdAPI {
    private String OldPwd;
    private String NewPwd;
    private String AccountId;
    private int Type;

    public void setOldPwd(String oldPwd) {
        OldPwd = oldPwd;
    }

    public void setNewPwd(String newPwd) {
        NewPwd = newPwd;
    }

    public void setAccountId(String accountId) {
        AccountId = accountId;
    }

    public void setType(int type) {
        Type = type;
    }
}
