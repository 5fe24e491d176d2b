/*
 * Shows a fixed real-name title and a fixed failure text, and reads no arguments.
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
 * 实名认证未通过（IsAuthenticated == 0）。
 */
public class MyInformation_RealName_No_Fragment extends Fragment {
    View mView;
    TextView mTitle, mState;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_plain, container, false);
        mTitle = (TextView) mView.findViewById(R.id.plain_fragment_title);
        mState = (TextView) mView.findViewById(R.id.plain_fragment_text);
        mTitle.setText(R.string.plain_real_name);
        // The text is the same every time; nothing on this page depends on arguments or loaded
        // data.
        mState.setText(R.string.plain_real_name_failed);
        return mView;
    }
}
