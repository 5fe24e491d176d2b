/*
 * Hosts the four main tabs inside one container and switches between them from a RadioGroup. Each
 * tab's fragment is created lazily on first selection, then kept and hidden or shown afterwards,
 * so its state survives tab changes. The comment bar is visible only while the home tab is
 * selected.
 */
package com.velralio.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioGroup;

import com.velralio.Fragment.Find_BabyFragment;
import com.velralio.Fragment.Friends_Fragment;
import com.velralio.Fragment.Home_Fragment;
import com.velralio.Fragment.My_Fragment;
import com.velralio.R;

/**
 * 主界面：底部四个标签切换首页、发现、好友、我的。
 */
public class MainActivity extends AppCompatActivity {

    //首页当前是否在第二页（由Home_Fragment设置）
    public static boolean flag = false;

    /**
     * Index 0 to 3 map to home, find, friends and my; a null slot means that tab has not been
     * opened yet.
     */
    private Fragment[] mFragments = new Fragment[4];
    private Fragment mCurrent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RadioGroup mTabs = (RadioGroup) findViewById(R.id.main_tabs);
        mTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.main_tab_home:
                        showTab(0);
                        break;
                    case R.id.main_tab_find:
                        showTab(1);
                        break;
                    case R.id.main_tab_friends:
                        showTab(2);
                        break;
                    case R.id.main_tab_my:
                        showTab(3);
                        break;
                }
            }
        });
        // Opens the home tab directly, since the listener above fires only when the checked button
        // changes.
        showTab(0);
    }

    /**
     * Runs one transaction: hide the previous fragment, then add or show the requested one.
     * Example: moving from home to friends for the first time hides Home_Fragment, creates
     * Friends_Fragment at index 2 and adds it to main_content.
     */
    private void showTab(int index) {
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        if (mCurrent != null) {
            mTransaction.hide(mCurrent);
            // Clearing the visible hint lets the hidden fragment know it is off screen, since hide
            // alone does not change this flag.
            mCurrent.setUserVisibleHint(false);
        }
        if (mFragments[index] == null) {
            mFragments[index] = index == 0 ? new Home_Fragment() : index == 1 ? new Find_BabyFragment()
                    : index == 2 ? new Friends_Fragment() : new My_Fragment();
            // A freshly added fragment gets no setUserVisibleHint call here; only reshown ones at
            // the else branch do.
            mTransaction.add(R.id.main_content, mFragments[index]);
        } else {
            mTransaction.show(mFragments[index]);
            mFragments[index].setUserVisibleHint(true);
        }
        //发圈子/发作品只属于首页
        findViewById(R.id.main_comment_bar).setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        // Recorded before commit so the next call hides the right fragment even if this
        // transaction has not executed yet.
        mCurrent = mFragments[index];
        mTransaction.commit();
    }
}
