/*
 * Shows two fragment pages in a ViewPager under a two-button radio group and keeps the two in
 * step. onCreate sets the layout, binds the views, fills the pager through initData and then
 * attaches the listeners in initListen; both steps need the bound views, so binding must come
 * first. Checking a button moves the pager to its page, swiping to a page checks its button, and
 * the return image closes the activity.
 */
package com.velralio.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velralio.Adapter.HomeFrament_Adapter;
import com.velralio.Fragment.Home_AcyivityListMyRelease_Fragment;
import com.velralio.Fragment.Home_AcyivityListMySignup_Fragment;
import com.velralio.R;

import java.util.ArrayList;
import java.util.List;

public class Activity_Show_Activity extends AppCompatActivity {
	
	List<Fragment> mFramentList;//ViewPager 中的 fragment 集合
	FragmentManager mFragmentManager;
	Home_AcyivityListMySignup_Fragment mSignupFragment;
	Home_AcyivityListMyRelease_Fragment mReleaseFragment;
	HomeFrament_Adapter mAdapter;
	@Bind(R.id.Completed_return)
	ImageView mCompletedReturn;
	@Bind(R.id.tasknoCompleted)
	RadioButton mTasknoCompleted;
	@Bind(R.id.taskCompleted)
	RadioButton mTaskCompleted;
	@Bind(R.id.Completed)
	RadioGroup mCompleted;
	@Bind(R.id.Completed_fragment_viewPager)
	ViewPager mCompletedFragmentViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_show);
		ButterKnife.bind(this);
		initData();//加载数据
		initListen();//监听事件
	}
	@OnClick(R.id.Completed_return)
	public void onClick() {
		finish();
	}
	/**
	 * 单选按钮与 ViewPager 页面互相同步
	 */
	private void initListen() {
		mCompleted.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each side's listener drives the other: a swipe checks the matching button, whose
				// listener then asks for the page that is already current.
				resetViewPager(checkedId);
			}
		});
		
		mCompletedFragmentViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Positions other than 0 and 1 make no change; the adapter is given exactly two
				// fragments.
				switch (position) {
				case 0:
					mTasknoCompleted.setChecked(true);
					break;
				case 1:
					mTaskCompleted.setChecked(true);
					break;
				}
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}
	/**
	 * 根据选中的按钮切换 ViewPager 页面
	 *
	 * @param checkId
	 */
	private void resetViewPager(int checkId) {
		// Ids other than the two buttons leave the page unchanged, and false skips the scroll
		// animation.
		switch (checkId) {
		case R.id.tasknoCompleted:
			mCompletedFragmentViewPager.setCurrentItem(0,false);
			break;
		case R.id.taskCompleted:
			mCompletedFragmentViewPager.setCurrentItem(1,false);
			break;
		}
		
	}
	
	
	
	/**
	 * 初始化load数据
	 */
	private void initData() {
		mFramentList = new ArrayList<Fragment>();
		mSignupFragment = new Home_AcyivityListMySignup_Fragment();
		mReleaseFragment = new Home_AcyivityListMyRelease_Fragment();
		// List order sets page order: the release fragment is page 0 (tasknoCompleted) and the
		// signup fragment is page 1 (taskCompleted).
		mFramentList.add(mReleaseFragment); //将相应的fragment加入到集合中
		mFramentList.add(mSignupFragment);
		mFragmentManager = getSupportFragmentManager();
		mAdapter = new HomeFrament_Adapter(mFragmentManager,
				mFramentList);
		mCompletedFragmentViewPager.setAdapter(mAdapter);
	}
	
}
