/*
 * Shows a placeholder page whose title is picked from the "position" argument, and loads no data.
 */
package com.velralio.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velralio.R;

/**
 * 互动消息的一页。参数"position"：0 评论，1 赞，2 打赏，3 送花（与Friends_Interaction_Activity的页序一致）。
 */
public class Friends_Interaction_Fragment extends Fragment {
    View mView;
    TextView mTitle;
    int position;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_plain, container, false);
        mTitle = (TextView) mView.findViewById(R.id.plain_fragment_title);
        // Arguments must have been set on the fragment. A missing key reads as 0.
        position = getArguments().getInt("position", 0);
        switch (position) {
            case 1:
                mTitle.setText(R.string.plain_interaction_zan);
                break;
            case 2:
                mTitle.setText(R.string.plain_interaction_reword);
                break;
            case 3:
                mTitle.setText(R.string.plain_interaction_flower);
                break;
            // Any value outside 1 to 3, for example 0 or 7, shows the comment title.
            default:
                mTitle.setText(R.string.plain_interaction_comment);
                break;
        }
        return mView;
    }
}
