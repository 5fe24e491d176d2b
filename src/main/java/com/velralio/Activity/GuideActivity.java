/*
 * Shows a placeholder guide screen on the shared plain layout, titled with the guide string, and
 * finishes when the return view is tapped.
 */
package com.velralio.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.velralio.R;

/**
 * 引导页（Setting_CallUs_Activity传入"type"）。
 */
public class GuideActivity extends AppCompatActivity {
    TextView mReturn, mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        mTitle = (TextView) findViewById(R.id.plain_title);
        // The title resource is the only per-screen setting on this shared layout.
        mTitle.setText(R.string.plain_guide);
        mReturn = (TextView) findViewById(R.id.plain_return);
        mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
