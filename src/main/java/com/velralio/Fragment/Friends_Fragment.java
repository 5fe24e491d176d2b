/*
 * Shows two pages, news and friends, in a pager driven by a two-button radio group, on a
 * background chosen by the stored "Type" value. onCreateView inflates the layout and sets the
 * background. It then finds the views, builds the page list and adapter, and wires the listeners,
 * in that order, since the later steps use the views found first. A button check and a page change
 * each update the other. When the fragment becomes visible after its adapter exists, the adapter
 * is told its data changed.
 */
package com.velralio.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.velralio.Adapter.HomeFrament_Adapter;
import com.velralio.R;
import com.velralio.Utils.SaveSharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class Friends_Fragment extends Fragment {

    RadioGroup mGroup;
    RadioButton mNews;
    RadioButton mFriend;
    ViewPager mViewPager;
    LinearLayout mParents;
    List<Fragment> mFramentList;
    HomeFrament_Adapter mAdapter;

    FragmentManager mFragmentManager;
    Friends_news_Fragment mNewsFragment;
    Friends_friend_Fragment mFriendFragment;
    SaveSharedPreferences mSharedPreferences = new SaveSharedPreferences();

    Context mContext;
    private boolean init;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friends ,container,false);
        init = true;
        ButterKnife.bind(this, view);
        mParents = (LinearLayout)view.findViewById(R.id.friends_fragment_parent);
        // "mom" gives a white background and "baby" gives background_alight_2. Any other value, or
        // none, keeps the layout's own background, because equals is called on the literal and
        // returns false for null.
        String type = mSharedPreferences.Get_PREFS(getActivity(),"Type" );
        if("mom".equals(type)){
            mParents.setBackgroundColor(getResources().getColor(R.color.white));
        }else if("baby".equals(type)){
            mParents.setBackgroundColor(getResources().getColor(R.color.background_alight_2));
        }
        // The order matters here: initData and initListen use mViewPager and mGroup, which
        // initView sets.
        initView(view);
        initData(view);
        initListen(view);
        return view;
    }

    //初始化控件
    private void initView(View view){
        mViewPager = (ViewPager)view.findViewById(R.id.friends_fragment_viewPager);
        mGroup = (RadioGroup)view.findViewById(R.id.friends_fragment_radioGroup);
        mNews = (RadioButton)view.findViewById(R.id.friends_fragment_news);
        mFriend = (RadioButton)view.findViewById(R.id.friends_fragment_friends);
    }
    //初始化数据
    private void initData(View view){
        // Page 0 is news and page 1 is friends, matching the two buttons.
        mFramentList = new ArrayList<>();
        mNewsFragment = new Friends_news_Fragment();
        mFriendFragment = new Friends_friend_Fragment();
        mFramentList.add(mNewsFragment);
        mFramentList.add(mFriendFragment);
        // Uses the child manager because the pages are nested in this fragment.
        mFragmentManager=getChildFragmentManager();
        mAdapter=new HomeFrament_Adapter(mFragmentManager,mFramentList);
        mViewPager.setAdapter(mAdapter);
    }
    //初始化监听事件
    private void initListen(View view){
        mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                resetViewPager(checkedId);
            }
        });
        // Selecting a page checks its button. That check calls setCurrentItem for the page already
        // shown, so the round trip stops there.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        mNews.setChecked(true);
                        break;
                    case 1:
                        mFriend.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Ids other than the two buttons, such as -1 after a cleared check, leave the page unchanged.
     */
    private void resetViewPager(int checkId) {
        switch (checkId) {
            case R.id.friends_fragment_news:
                mViewPager.setCurrentItem(0, false);
                break;
            case R.id.friends_fragment_friends:
                mViewPager.setCurrentItem(1, false);
                break;
        }
    }

    /**
     * Asks the adapter to refresh its pages, and runs only when the fragment turns visible.
     */
    private void getdata() {
       mAdapter.notifyDataSetChanged();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check covers a hint that arrives before onCreateView has built the adapter.
        if (isVisibleToUser && mAdapter != null) {
            getdata();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views found with findViewById in initView are not cleared here, so they stay in their
        // fields after the view is destroyed.
        ButterKnife.unbind(this);
    }
}
