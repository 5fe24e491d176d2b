/*
 * Shows the activity_rong_push layout and nothing else, with no bound views, state or result.
 */
package com.velralio.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.velralio.R;

public class RongPush_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rong_push);
    }
}
