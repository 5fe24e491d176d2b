package com.velralio.Beans;

/**
 * An interest tag of the dictionary. State 1 = shown; IsOwner non-zero = chosen by the user.
 */
public class UserTagDictionary {
    private String Id;
    private String UserId;
    private String TagName;
    private int State;
    private int IsOwner;

    public String getId() {
        return Id;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getTagName() {
        return TagName;
    }

    public void setTagName(String tagName) {
        TagName = tagName;
    }

    public int getState() {
        return State;
    }

    public int getIsOwner() {
        return IsOwner;
    }
}
