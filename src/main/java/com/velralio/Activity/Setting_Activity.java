/*
 * A settings menu whose three rows each open another screen with a plain startActivity, plus a
 * return icon that finishes it. Nothing is passed to those screens or read back from them. This
 * activity stays on the stack beneath them, so returning from any of them lands here again.
 */
package com.velralio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velralio.R;
import com.velralio.Utils.MySystemBarTintManage_Utils;

/**
 * 设置：修改切换密码、关于我们、重新登录。
 */
public class Setting_Activity extends AppCompatActivity {
    ImageView mReturn;
    RelativeLayout mChangePassword, mCallUs, mAgainLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Tints the status bar with app_topColor, as the order list and release work screens also
        // do.
        new MySystemBarTintManage_Utils().setSystemBarTintManage(Setting_Activity.this, R.color.app_topColor);

        mReturn = (ImageView) findViewById(R.id.Setting_return);
        mChangePassword = (RelativeLayout) findViewById(R.id.Setting_changePassword);
        mCallUs = (RelativeLayout) findViewById(R.id.Setting_callUs);
        mAgainLogin = (RelativeLayout) findViewById(R.id.Setting_againLogin);

        mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password row goes straight to Setting_ChangePassword_2_Activity and passes
                // no extras.
                Intent intent = new Intent(Setting_Activity.this, Setting_ChangePassword_2_Activity.class);
                startActivity(intent);
            }
        });
        mCallUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Setting_Activity.this, Setting_CallUs_Activity.class);
                startActivity(intent);
            }
        });
        mAgainLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens Again_Login_Activity on top without finishing this screen, so backing out
                // of it returns here.
                Intent intent = new Intent(Setting_Activity.this, Again_Login_Activity.class);
                startActivity(intent);
            }
        });
    }
}
