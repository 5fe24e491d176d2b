/*
 * Hosts a two-page pager of work and attention fragments under a pair of radio tabs and three
 * toolbar icons. Login_Static.flag picks the tab labels, the page order and whether the post icon
 * shows, and it stores the matching "Type" preference that resetViewPager reads later. Checking a
 * tab moves the pager, and swiping the pager checks the matching tab. resetViewPager also toggles
 * two views owned by the hosting activity and sets MainActivity.flag. The icons open the
 * classification, release and search screens, and search is told which tab is checked.
 */
package com.velralio.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velralio.Activity.MainActivity;
import com.velralio.Activity.Release_Work_Activity;
import com.velralio.Activity.Search_2_Activity;
import com.velralio.Activity.WorkClassificationActivity;
import com.velralio.Adapter.HomeFrament_Adapter;
import com.velralio.Login_Static;
import com.velralio.R;
import com.velralio.Utils.SaveSharedPreferences;
import com.velralio.Views.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class Home_Fragment extends Fragment {
    @Bind(R.id.home_RadioBtn1)
    RadioButton mHomeRadioBtn1;
    @Bind(R.id.home_RadioBtn2)
    RadioButton mHomeRadioBtn2;
    @Bind(R.id.home_Group)
    RadioGroup mHomeGroup;
    @Bind(R.id.ClassificationActivity)
    ImageView mClassificationActivity;
    @Bind(R.id.SendWorkFriend)
    ImageView mSendWorkFriend;
    @Bind(R.id.serach)
    ImageView mserach;
    @Bind(R.id.home_viewpage)
    public CustomViewPager mHomeViewpage;
    /**
     * The same two fragment instances fill mFramentList in an order set by Login_Static.flag.
     */
    Work_Fragment mWork_Fragment;//作品
    Attention_Fragment mAttention_Fragment;//关注
    List<Fragment> mFramentList;
    FragmentManager mFragmentManager;
    HomeFrament_Adapter mAdapter;
    private boolean init;
    SaveSharedPreferences saveSharedPreferences = new SaveSharedPreferences();
    TextView CommentSent, CommentSent2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        init = true;
        ButterKnife.bind(this, view);
        // These two views are looked up in the hosting activity's layout, not in this fragment's,
        // and resetViewPager toggles them on every tab change.
        CommentSent = (TextView) getActivity().findViewById(R.id.CommentSent);
        CommentSent2 = (TextView) getActivity().findViewById(R.id.CommentSent2);
        mHomeViewpage.setOffscreenPageLimit(2);
        mFramentList = new ArrayList<Fragment>();
        mWork_Fragment = new Work_Fragment();
        mAttention_Fragment = new Attention_Fragment();
        // When flag is 1, page 0 is the work fragment and page 1 is attention; when flag is 0 the
        // order is reversed. Any other value adds no pages and stores no type.
        if (Login_Static.flag == 1) {
            // "Type" is written here before it is read below and in resetViewPager.
            saveSharedPreferences.Save_PREFS(getActivity(), "Type", "baby");
            mHomeRadioBtn1.setText("全部作品");
            mHomeRadioBtn2.setText("好友作品");
            mFramentList.add(mWork_Fragment);
            mFramentList.add(mAttention_Fragment);
            mSendWorkFriend.setVisibility(View.VISIBLE);
        } else if (Login_Static.flag == 0) {
            saveSharedPreferences.Save_PREFS(getActivity(), "Type", "mom");
            mHomeRadioBtn1.setText("作品");
            mHomeRadioBtn2.setText("圈子");
            mSendWorkFriend.setVisibility(View.GONE);
            mFramentList.add(mAttention_Fragment);
            mFramentList.add(mWork_Fragment);
        }
        mFragmentManager = getChildFragmentManager();
        mAdapter = new HomeFrament_Adapter(mFragmentManager, mFramentList);
        mHomeViewpage.setAdapter(mAdapter);
        mHomeViewpage.setOffscreenPageLimit(2);

        // Both branches make the icons visible, so the starting state is the same for either type.
        // The types differ only once the second tab is chosen in resetViewPager.
        if (saveSharedPreferences.Get_PREFS(getActivity(), "Type").equals("mom")) {
            mClassificationActivity.setVisibility(View.VISIBLE);
            mserach.setVisibility(View.VISIBLE);

        } else {
            mClassificationActivity.setVisibility(View.VISIBLE);
            mserach.setVisibility(View.VISIBLE);
        }

        initLister();
        return view;
    }

    private void getservciesData() {

    }

    private void initLister() {
        // The two listeners drive each other: a checked tab moves the pager, and a selected page
        // checks its tab. The cycle stops because re-checking a checked button or selecting the
        // current page reports no change.
        mHomeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                resetViewPager(checkedId);
            }
        });
        mHomeViewpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 map to tabs, which matches the two pages in mFramentList.
                switch (position) {
                    case 0:
                        mHomeRadioBtn1.setChecked(true);
                        break;
                    case 1:
                        mHomeRadioBtn2.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mClassificationActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getActivity(), WorkClassificationActivity.class);
                startActivity(mIntent);
            }
        });

        mSendWorkFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getActivity(), Release_Work_Activity.class);
                startActivity(mIntent);
            }
        });

        mserach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getActivity(), Search_2_Activity.class);
                // The first tab holds different fragments depending on Login_Static.flag, so the
                // same SearchType value can go with either page content.
                if (mHomeRadioBtn1.isChecked()) {
                    mIntent.putExtra("SearchType", "cricle");
                } else {
                    mIntent.putExtra("SearchType", "show");
                }
                startActivity(mIntent);
            }
        });
    }


    /**
     * The first tab always shows both icons and sets MainActivity.flag to false. The second tab
     * hides them only for the "mom" type and sets the flag to true. setCurrentItem with false
     * switches pages without a scroll animation.
     */
    private void resetViewPager(int checkId) {
        switch (checkId) {
            case R.id.home_RadioBtn1:
                MainActivity.flag = false;
                mClassificationActivity.setVisibility(View.VISIBLE);
                mserach.setVisibility(View.VISIBLE);

                CommentSent.setVisibility(View.INVISIBLE);
                CommentSent2.setVisibility(View.VISIBLE);

                mHomeViewpage.setCurrentItem(0, false);
                break;
            case R.id.home_RadioBtn2:
                if (saveSharedPreferences.Get_PREFS(getActivity(), "Type").equals("mom")) {
                    mClassificationActivity.setVisibility(View.INVISIBLE);
                    mserach.setVisibility(View.INVISIBLE);

                } else {
                    mClassificationActivity.setVisibility(View.VISIBLE);
                    mserach.setVisibility(View.VISIBLE);

                }
                MainActivity.flag = true;
                CommentSent.setVisibility(View.VISIBLE);
                CommentSent2.setVisibility(View.INVISIBLE);
                mHomeViewpage.setCurrentItem(1, false);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            getdata();
        }
    }

    /**
     * init is set in onCreateView, so getservciesData runs once per created view even though
     * onResume and setUserVisibleHint can both call this.
     */
    private void getdata() {
        if (init) {
            init = false;
            getservciesData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getdata();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; a later onCreateView binds them again.
        ButterKnife.unbind(this);
    }
}
