/*
 * Shows the real-name page for a submitted record, picking its status text from the "type"
 * argument.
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
 * 已提交的实名认证。参数"type"：1 已认证，2 认证中。
 */
public class MyInformation_RealName_Yes_Fragment extends Fragment {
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
        // Arguments must be set; a missing key reads as 1. Only 2 gives the waiting text, and any
        // other value, for example 1 or 5, gives the done text.
        type = getArguments().getInt("type", 1);
        if (type == 2) {
            mState.setText(R.string.plain_real_name_waiting);
        } else {
            mState.setText(R.string.plain_real_name_done);
        }
        return mView;
    }
}
