package com.velralio.Beans;

/**
 * EventBus event for the task item animation; flags "OK" means the task was done.
 */
public class Anim_Model {
    private String mFlags;

    public Anim_Model(String flags) {
        mFlags = flags;
    }

    public String getFlags() {
        return mFlags;
    }
}
