/*
 * Inflates the shared plain layout and sets a fixed my-signup title, with no data loading.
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
 * 我的活动：我报名的活动页。
 */
public class Home_AcyivityListMySignup_Fragment extends Fragment {
    View mView;
    TextView mTitle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Same plain layout as the release page; only the title resource changes.
        mView = inflater.inflate(R.layout.fragment_plain, container, false);
        mTitle = (TextView) mView.findViewById(R.id.plain_fragment_title);
        mTitle.setText(R.string.plain_my_signup);
        return mView;
    }
}
