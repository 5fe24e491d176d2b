/*
 * Shows the baby profile screen with avatar, nickname and sex rows and embeds MyBaby_Task_Fragment
 * for the baby's tasks. Each row opens an editor with startActivityForResult, passing the current
 * value. onActivityResult dispatches on the result code, not the request code, to update the
 * stored value and its view. Name and sex begin as an empty string and 0 (shown as secret), and
 * the avatar stays empty until the avatar page returns one.
 */
package com.velralio.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velralio.Fragment.MyBaby_Task_Fragment;
import com.velralio.R;
import com.velralio.Utils.MySystemBarTintManage_Utils;
import com.velralio.Utils.SubString_Utils;

/**
 * 我的宝宝：宝宝的任务（MyBaby_Task_Fragment），以及修改宝宝头像、昵称、性别的入口。
 */
public class My_MyBaby_Activity extends AppCompatActivity {
    ImageView mReturn;
    RelativeLayout mHeaderLayout, mNameLayout, mSexLayout;
    SimpleDraweeView mHeader;
    TextView mName, mSex;

    /**
     * Starts null, so the first launch of the avatar page receives a null "babyHeader" extra.
     */
    String babyHeader;
    String babyName = "";
    //0 保密，1 男孩，2 女孩
    int babySex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_mybaby);
        new MySystemBarTintManage_Utils().setSystemBarTintManage(My_MyBaby_Activity.this, R.color.app_topColor);

        initView();
        initData();
        initListen();
    }

    private void initView() {
        mReturn = (ImageView) findViewById(R.id.My_MyBaby_return);
        mHeaderLayout = (RelativeLayout) findViewById(R.id.My_MyBaby_headerLayout);
        mNameLayout = (RelativeLayout) findViewById(R.id.My_MyBaby_nameLayout);
        mSexLayout = (RelativeLayout) findViewById(R.id.My_MyBaby_sexLayout);
        mHeader = (SimpleDraweeView) findViewById(R.id.My_MyBaby_header);
        mName = (TextView) findViewById(R.id.My_MyBaby_name);
        mSex = (TextView) findViewById(R.id.My_MyBaby_sex);
    }

    private void initData() {
        // Shows the starting defaults: an empty name and the text for sex 0.
        mName.setText(babyName);
        mSex.setText(getSexText(babySex));
        // replace keeps only one task fragment in the layout, even if initData ran again.
        getSupportFragmentManager().beginTransaction().replace(R.id.My_MyBaby_TaskLayout, MyBaby_Task_Fragment.newInstance()).commit();
    }

    private void initListen() {
        mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mHeaderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(My_MyBaby_Activity.this, My_BabyHeader_Activity.class);
                intent.putExtra("babyHeader", babyHeader);
                // Request codes 1, 3 and 2 are not checked on return; the result code chosen by
                // the called screen picks the branch.
                startActivityForResult(intent, 1);
            }
        });

        mNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(My_MyBaby_Activity.this, My_BabyInformationChange_Activity.class);
                intent.putExtra("changeType", "name");
                intent.putExtra("name", babyName);
                startActivityForResult(intent, 3);
            }
        });

        mSexLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(My_MyBaby_Activity.this, My_BabyInformationChange_Activity.class);
                intent.putExtra("changeType", "sex");
                // Sent as an int, so the change screen must read it with an int getter.
                intent.putExtra("sex", babySex);
                startActivityForResult(intent, 2);
            }
        });
    }

    /**
     * Maps 1 to boy and 2 to girl; any other value, including 0 or an unknown code, falls back to
     * secret.
     */
    private String getSexText(int sex) {
        if (sex == 1) {
            return "男孩";
        } else if (sex == 2) {
            return "女孩";
        }
        return "保密";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or dataless return leaves all three values untouched.
        if (data == null) {
            return;
        }
        // Branches on resultCode: 1 avatar, 3 name, 2 sex. Any other code does nothing.
        switch (resultCode) {
            case 1:
                // 头像页返回当前头像路径
                babyHeader = data.getStringExtra("babyImage");
                // The avatar view updates only for a real path; null, empty or the literal string
                // "null" leave the old image, while babyHeader itself still takes the returned
                // value.
                if (babyHeader != null && !"".equals(babyHeader) && !"null".equals(babyHeader)) {
                    mHeader.setImageURI(Uri.parse(SubString_Utils.getImageUrl(babyHeader)));
                }
                break;
            case 3:
                // Can become null if the returned intent lacks "name", and that null is passed to
                // the next name edit.
                babyName = data.getStringExtra("name");
                mName.setText(babyName);
                break;
            case 2:
                // Defaults to 0, so a missing "sex" extra resets the display to secret.
                babySex = data.getIntExtra("sex", 0);
                mSex.setText(getSexText(babySex));
                break;
        }
    }
}
