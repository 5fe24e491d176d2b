/*
 * Shows a static page whose only interaction is a return icon that finishes the activity and goes
 * back to the previous screen.
 */
package com.velralio.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.velralio.R;

public class Setting_CallUs_BanQuan_Activity extends AppCompatActivity {
    ImageView mReturn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_call_us_ban);
        // Reuses the view id of the other screen's return icon, so this layout must define that id
        // or the listener call throws.
        mReturn = (ImageView) findViewById(R.id.setting_CallUs_return);
        mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
