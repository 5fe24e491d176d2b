/*
 * Shows a one-to-one chat screen for the peer whose ID arrives in the "userId" extra. The return
 * view finishes the activity, and the setting view opens Chat_Setting_Activity and passes that
 * same ID along.
 */
package com.velralio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.velralio.R;

/**
 * 单聊界面（"userId" = 对方ID），右上角进入聊天设置。
 */
public class Chat_Activity extends AppCompatActivity {
    TextView mReturn;
    TextView mSetting;
    String userId = "";// 对方ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // getStringExtra returns null when the extra is absent, so this can replace the
        // empty-string default with null.
        userId = getIntent().getStringExtra("userId");
        mReturn = (TextView) findViewById(R.id.chat_return);
        mSetting = (TextView) findViewById(R.id.chat_setting);
        mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Chat_Activity.this, Chat_Setting_Activity.class);
                // The key written here is "UserId" with a capital U, which differs from the
                // "userId" key this screen reads.
                intent.putExtra("UserId", userId);
                startActivity(intent);
            }
        });
    }
}
