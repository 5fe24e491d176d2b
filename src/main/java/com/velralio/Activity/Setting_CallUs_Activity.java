/*
 * Settings screen with four tappable views, all wired in onCreate: the return icon closes the
 * screen, the share icon builds and opens a one-key share panel, one row starts GuideActivity with
 * an int extra, and another opens Setting_CallUs_BanQuan_Activity. No state is kept between taps,
 * so each click works on its own.
 */
package com.velralio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.velralio.R;

public class Setting_CallUs_Activity extends AppCompatActivity {
    ImageView mReturn;
    ImageView mFen;
    RelativeLayout mWelcome;
    RelativeLayout mBanQuan;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_call_us);
        // View lookups must come after setContentView; before it findViewById returns null and the
        // setOnClickListener calls below would throw.
        mReturn = (ImageView) findViewById(R.id.setting_CallUs_return);
        mFen = (ImageView) findViewById(R.id.setting_CallUs_fen);
        mWelcome = (RelativeLayout) findViewById(R.id.setting_CallUs_Welcome);
        mBanQuan = (RelativeLayout) findViewById(R.id.setting_CallUs_BanQuan);
        mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing pops this screen off the back stack, so the user returns to whichever
                // activity started it.
                finish();
            }
        });
        mFen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });
        mWelcome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Setting_CallUs_Activity.this, GuideActivity.class);
                // Passes int 2 under key "type"; the key spelling and int type must match what the
                // started activity reads.
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
        mBanQuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Setting_CallUs_Activity.this, Setting_CallUs_BanQuan_Activity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Configures a share with fixed title, text, comment and site fields, then shows the share
     * panel over this activity.
     */
    private void showShare() {
        // The SDK is initialised on every tap, before the share object is built and shown.
        ShareSDK.initSDK(this);
        // A fresh OnekeyShare per tap, so settings from an earlier share never carry over.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle("领秀S");
        // titleUrl是标题的网络链接
        oks.setTitleUrl("www.baidu.com");
        // text是分享文本
        oks.setText("领秀S下载");
        oks.setImageUrl("");
        oks.setUrl("http://sharesdk.cn");
        // comment是我对这条分享的评论
        oks.setComment("领秀S下载");
        // site是分享此内容的网站名称
        oks.setSite("ShareSDK");
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://sharesdk.cn");

        // 启动分享GUI
        oks.show(this);
    }
}
