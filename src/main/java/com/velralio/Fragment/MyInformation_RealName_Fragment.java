/*
 * Shows the real-name submission page and picks its status text from the "type" argument.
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
 * 实名认证提交页。参数"type"：0 还没有认证记录，6 认证未通过后重新提交。
 */
public class MyInformation_RealName_Fragment extends Fragment {
    View mView;
    TextView mTitle, mState;
    int type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_plain, container, false);
        mTitle = (TextView) mView.findViewById(R.id.plain_fragment_title);
        mState = (TextView) mView.findViewById(R.id.plain_fragment_text);
        mTitle.setText(R.string.plain_real_name);
        // Arguments must be set; a missing key reads as 0. Only 6 selects the resubmit text, and
        // any other value, for example 0 or 3, shows the no-record text.
        type = getArguments().getInt("type", 0);
        if (type == 6) {
            mState.setText(R.string.plain_real_name_again);
        } else {
            mState.setText(R.string.plain_real_name_none);
        }
        return mView;
    }
}
