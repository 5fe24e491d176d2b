/*
 * Shows four message pages in a ViewPager and keeps them in step with a four-button RadioGroup, so
 * that tapping a button or swiping a page selects the other. On creation it first sends a GET
 * request that marks the logged-in user's type "7" messages as read, then finds the views, builds
 * the pages and wires the listeners. The pages and the buttons share the index order 0 to 3.
 */
package com.velralio.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velralio.Adapter.HomeFrament_Adapter;
import com.velralio.Fragment.Friends_Interaction_Fragment;
import com.velralio.Login_Static;
import com.velralio.R;
import com.velralio.Utils.MySystemBarTintManage_Utils;
import com.velralio.Views.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

//好友模块 互动消息界面
public class Friends_Interaction_Activity extends AppCompatActivity {
    ViewPager mViewPager;

    HomeFrament_Adapter mAdapter;
    /**
     * Holds the four page fragments in tab order and is handed to the adapter in initData.
     */
    List<Fragment> mList = new ArrayList<>();
    ImageView mReturn;
    RadioGroup mGroup;
    RadioButton mComment, mZan, mReWord, mFlower;
    /**
     * Each loop pass in initData overwrites this, so afterwards it refers only to the last
     * fragment built, the one at position 3.
     */
    Friends_Interaction_Fragment mFragment;
    Bundle mBundle;
    FragmentManager mFragmentManager;
    MyApplication mMyApplication = new MyApplication();

    /**
     * initView must run before initData and initListen, because both use the views it looks up.
     * setMessage needs no views, so it can run first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_interaction);
        new MySystemBarTintManage_Utils().setSystemBarTintManage(this, R.color.bg_topbar);//设置状态栏颜色
        setMessage();
        initView();
        initData();
        initListen();
    }

    private void initView() {
        mReturn = (ImageView) findViewById(R.id.friends_Interaction_return);
        mGroup = (RadioGroup) findViewById(R.id.friends_Interaction_Group);
        mViewPager = (ViewPager) findViewById(R.id.friends_Interaction_ViewPager);

        mComment = (RadioButton) findViewById(R.id.friends_Interaction_RadioBtn_comm);
        mZan = (RadioButton) findViewById(R.id.friends_Interaction_RadioBtn_Zan);
        mReWord = (RadioButton) findViewById(R.id.friends_Interaction_RadioBtn_ReWord);
        mFlower = (RadioButton) findViewById(R.id.friends_Interaction_RadioBtn_Flower);
    }

    private void initData() {
        // Each fragment gets its index as the "position" argument, and index 0 to 3 matches the
        // order comm, Zan, ReWord, Flower used by both switch statements.
        for (int i = 0; i < 4; i++) {
            mFragment = new Friends_Interaction_Fragment();
            mBundle = new Bundle();
            mBundle.putInt("position", i);
            mFragment.setArguments(mBundle);
            mList.add(mFragment);
        }
        mFragmentManager = getSupportFragmentManager();
        mAdapter = new HomeFrament_Adapter(mFragmentManager, mList);

        // With four pages, an offscreen limit of 3 keeps every other page's fragment alive
        // whichever page is shown, so switching tabs does not rebuild them.
        mViewPager.setAdapter(mAdapter);
        //给ViewPager设置适配器
        mViewPager.setOffscreenPageLimit(3);
        //设置ViewPager预加载页面的数量
    }

    private void initListen() {
        mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // When a button is checked, its id is turned into a page index.
        mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                resetViewPager(checkedId);
            }
        });
        // Swiping runs the other way: the selected page checks its button. That check fires the
        // group listener above, which then asks for the page already shown.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A position outside 0 to 3 matches no case and leaves the group as it is.
                switch (position) {
                    case 0:
                        mComment.setChecked(true);
                        break;
                    case 1:
                        mZan.setChecked(true);
                        break;
                    case 2:
                        mReWord.setChecked(true);
                        break;
                    case 3:
                        mFlower.setChecked(true);
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Passing false jumps straight to the page with no scroll animation. An id that matches no
     * case changes nothing.
     */
    private void resetViewPager(int checkId) {
        switch (checkId) {
            case R.id.friends_Interaction_RadioBtn_comm:
                mViewPager.setCurrentItem(0, false);
                break;
            case R.id.friends_Interaction_RadioBtn_Zan:
                mViewPager.setCurrentItem(1, false);
                break;
            case R.id.friends_Interaction_RadioBtn_ReWord:
                mViewPager.setCurrentItem(2, false);
                break;
            case R.id.friends_Interaction_RadioBtn_Flower:
                mViewPager.setCurrentItem(3, false);
                break;
        }
    }

    /**
     * Fire-and-forget request sending type "7" and the user id. Both outcomes are only logged, so
     * a failure does not stop the screen from working.
     */
    private void setMessage() {
        String url = mMyApplication.getUrl() + "/User/ChangeMessageRead";
        OkHttpUtils
                .get()
                .url(url)
                .addParams("type", "7")
                .addParams("userId", Login_Static.myUserID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.e("testing", "更新消息状态为已读失败" + e.toString());
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.e("testing", "更新消息状态为已读" + s);
                    }
                });
    }
}
