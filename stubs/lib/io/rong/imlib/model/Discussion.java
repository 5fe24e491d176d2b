// A small stand-in for RongCloud IMLib's Discussion, written for this project.
package io.rong.imlib.model;

import java.util.List;

/**
 * A discussion (group chat) and the ids of its members.
 */
public class Discussion {

    private List<String> mMemberIdList;

    public Discussion(List<String> memberIdList) {
        mMemberIdList = memberIdList;
    }

    public List<String> getMemberIdList() {
        return mMemberIdList;
    }
}
