/*
 * Reuses all of Work_Fragment and only sets the inherited mIsFriend to 1 in its constructor.
 */
package com.velralio.Fragment;

/**
 * 首页：好友作品（关注），与 Work_Fragment 相同的列表，只取好友的作品。
 */
public class Attention_Fragment extends Work_Fragment {

    public Attention_Fragment() {
        mIsFriend = 1;
    }
}
