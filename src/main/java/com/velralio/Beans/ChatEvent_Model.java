package com.velralio.Beans;

import java.util.List;

/**
 * EventBus event of the chat screens. flag names what happened ("clear", "AddUser", "RenZheng");
 * members carries the new members of an "AddUser" event.
 */
public class ChatEvent_Model {
    private String mType;
    private String mFlag;
    private List<GroupMember> mMembers;

    public ChatEvent_Model() {
    }

    public ChatEvent_Model(String type, String flag) {
        mType = type;
        mFlag = flag;
    }

    public String getFlag() {
        return mFlag;
    }

    public void setFlag(String flag) {
        mFlag = flag;
    }

    public void setMembers(List<GroupMember> members) {
        mMembers = members;
    }
}
