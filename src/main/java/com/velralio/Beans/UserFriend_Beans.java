package com.velralio.Beans;

/**
 * One friendship of /User/GetFriendList: its id, state and the friend.
 */
public class UserFriend_Beans {
    private String Id;
    private int State;
    private User_ TargetUser;   //好友

    public String getId() {
        return Id;
    }

    public int getState() {
        return State;
    }

    public User_ getTargetUser() {
        return TargetUser;
    }
}
