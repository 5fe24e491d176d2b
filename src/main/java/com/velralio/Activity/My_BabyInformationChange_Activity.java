/*
 * Hosts one editing fragment, chosen by the "changeType" extra: "name" loads the name editor and
 * "sex" the sex editor, and any other value leaves the container empty. The fragments push the
 * edited value back through their SendBabyMessage callbacks. Each callback stores it in the
 * launching intent and sets the result without finishing, with code 3 for a name and 2 for sex.
 */
package com.velralio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.velralio.Fragment.My_BabyChangeName_Fragment;
import com.velralio.Fragment.My_BabySexChange_Fragment;
import com.velralio.R;
import com.velralio.Utils.MySystemBarTintManage_Utils;

public class My_BabyInformationChange_Activity extends AppCompatActivity implements My_BabyChangeName_Fragment.SendBabyMessage, My_BabySexChange_Fragment.SendBabyMessage {

    Intent intent;
    FragmentManager mFragmentManager;
    My_BabyChangeName_Fragment mChangeNameFragment;
    My_BabySexChange_Fragment mSexChangeFragment;
    String type;
    /**
     * Defaults to 0 when the launching intent has no "sex" extra.
     */
    int sex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_baby_information_change);
        new MySystemBarTintManage_Utils().setSystemBarTintManage(My_BabyInformationChange_Activity.this, R.color.app_topColor);

        initView();  //初始化控件
        initData();  //初始化数据
        initListen();  //初始化监听
    }

    private void initView() {
        mFragmentManager = getSupportFragmentManager();
    }

    private void initData() {
        intent = getIntent();
        // One bundle serves either branch, carrying "nickName" for the name editor or "sex" for
        // the sex editor.
        Bundle bundle = new Bundle();
        type = intent.getStringExtra("changeType");

        if ("name".equals(type)) {
            String name = intent.getStringExtra("name");
            mChangeNameFragment = new My_BabyChangeName_Fragment();
            bundle.putString("nickName", name);
            mChangeNameFragment.setArguments(bundle);
            mFragmentManager.beginTransaction().replace(R.id.My_BabyChange_FrameLayout, mChangeNameFragment).commit();
        } else if ("sex".equals(type)) {
            sex = intent.getIntExtra("sex", 0);
            mSexChangeFragment = new My_BabySexChange_Fragment();
            bundle.putInt("sex", sex);
            mSexChangeFragment.setArguments(bundle);
            mFragmentManager.beginTransaction().replace(R.id.My_BabyChange_FrameLayout, mSexChangeFragment).commit();
        }
    }

    private void initListen() {

    }

    @Override
    public void sendBabyMessageName(String name) {
        // The activity stays open here; the caller sees this result with code 3 once the screen is
        // closed.
        intent.putExtra("name", name);
        setResult(3, intent);
    }

    @Override
    public void sendBabyMessageSex(int sex) {
        intent.putExtra("sex", sex);
        // A later callback replaces the earlier result code, so the last edit sent decides which
        // code the caller gets.
        setResult(2, intent);
    }
}
