/*
 * Hosts four swipeable pages under a row of four radio buttons and keeps the two in step.
 * onCreateView builds the page fragments into a list, hands it to an adapter on the child fragment
 * manager and wires the listeners. Checking a button moves the pager, and a page change checks the
 * matching button and shows the list-style image only on page 0. Tapping the image toggles a
 * stored "babyTaskFlag" between "0" and "1" and rebuilds page 0. A one-shot init flag, set each
 * time the view is created, lets onResume or a visibility change call the data hook once per view.
 */
package com.velralio.Fragment;

import android.content.Context;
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velralio.Adapter.HomeFrament_Adapter;
import com.velralio.R;
import com.velralio.Utils.SaveSharedPreferences;
import com.velralio.Views.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class Find_BabyFragment extends Fragment {
    @Bind(R.id.find_RadioBtn1)
    RadioButton mFindRadioBtn1;
    @Bind(R.id.find_RadioBtn2)
    RadioButton mFindRadioBtn2;
    @Bind(R.id.find_RadioBtn3)
    RadioButton mFindRadioBtn3;
    @Bind(R.id.find_RadioBtn4)
    RadioButton mFindRadioBtn4;
    @Bind(R.id.find_Group)
    RadioGroup mFindGroup;
    @Bind(R.id.find_viewpage)
    public CustomViewPager mFindViewpage;
    @Bind(R.id.changeListStyleImage)
    ImageView changeListStyleImage;
    /**
     * True from view creation until getdata has run once. A visibility hint that arrives before
     * onCreateView finds it false and does nothing.
     */
    private boolean init;
    Context mContext_;
    Bundle bundle;
    /**
     * Page order is 0 task list, 1 idle, 2 activity, 3 welfare, and index 0 is replaced on each
     * list-style toggle.
     */
    List<Fragment> mFramentList;
    HomeFrament_Adapter mAdapter;
    FragmentManager mFragmentManager;
    MyHome_Activity_Fragment mActivity_Fragment;
    BabyTaskList_Fragment mTask_babyFragment;
    MyHome_Idle_Fragment mIdle_Fragment;
    PublicWelfare_Fragment mWelfareFragment;
    /**
     * Holds 0 or 1 and is flipped by each tap on changeListStyleImage, while the stored
     * "babyTaskFlag" string is set to match.
     */
    private int mListStyleFlag = 0;
    SaveSharedPreferences mSave=new SaveSharedPreferences();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_babyfind, container, false);
        init = true;
        // Binding has to come before any use of the annotated fields below, which are null until
        // then.
        ButterKnife.bind(this, v);
        mFindViewpage.setOffscreenPageLimit(3);
        // Resets the stored flag to "0" each time the view is created.
        mSave.Save_PREFS(getActivity(), "babyTaskFlag","0");
        mFramentList = new ArrayList<>();
        mIdle_Fragment=new MyHome_Idle_Fragment();
        mTask_babyFragment = new BabyTaskList_Fragment();
        mActivity_Fragment = new MyHome_Activity_Fragment();
        mWelfareFragment = new PublicWelfare_Fragment();
        mFramentList.add(mTask_babyFragment);
        mFramentList.add(mIdle_Fragment);
        mFramentList.add(mActivity_Fragment);
        mFramentList.add(mWelfareFragment);
        // Uses the child manager because these pages are nested inside this fragment.
        mFragmentManager = getChildFragmentManager();
        mAdapter = new HomeFrament_Adapter(mFragmentManager, mFramentList);
        mFindViewpage.setAdapter(mAdapter);
        // With four pages, a limit of 4 keeps every page alive once it is created, so switching
        // tabs does not recreate them.
        mFindViewpage.setOffscreenPageLimit(4);
        initLister();
        return v;
    }

    private void getservciesData() {

    }


    private void initLister() {
        //RadioGroup的监听事件
        mFindGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                resetViewPager(checkedId);
            }
        });
        changeListStyleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips mListStyleFlag and the stored flag together. Setting a fresh adapter
                // makes the pager bind its pages again, then it jumps to page 0 without animation.
                if(mListStyleFlag == 0){
                    // Example: with the flag at 0, a tap stores "1", shows icon_view and sets the
                    // flag to 1. The next tap stores "0", shows icon_menu and sets it back to 0.
                    mSave.Save_PREFS(getActivity(), "babyTaskFlag","1");
                    changeListStyleImage.setImageResource(R.drawable.icon_view);
                    mListStyleFlag = 1;
                    // The preference is written before the new fragment is made, so the value is
                    // already stored when that page is created and bound.
                    mTask_babyFragment = new BabyTaskList_Fragment();
                    // Only index 0 is swapped, and the idle, activity and welfare fragments stay
                    // in the list.
                    mFramentList.set(0, mTask_babyFragment);
                    mAdapter = new HomeFrament_Adapter(mFragmentManager, mFramentList);
                    mFindViewpage.setAdapter(mAdapter);
                    mFindViewpage.setCurrentItem(0, false);
                }else{
                    mSave.Save_PREFS(getActivity(), "babyTaskFlag","0");
                    changeListStyleImage.setImageResource(R.drawable.icon_menu);
                    mListStyleFlag = 0;
                    mTask_babyFragment = new BabyTaskList_Fragment();
                    mFramentList.set(0, mTask_babyFragment);
                    mAdapter = new HomeFrament_Adapter(mFragmentManager, mFramentList);
                    mFindViewpage.setAdapter(mAdapter);
                    mFindViewpage.setCurrentItem(0, false);
                }
            }
        });
        //ViewPager的监听事件
        mFindViewpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The button and the image follow the page: the image shows on page 0 only and is
                // hidden on pages 1 to 3. Any other position changes nothing.
                switch (position) {
                    case 0:
                        mFindRadioBtn1.setChecked(true);
                        changeListStyleImage.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        mFindRadioBtn2.setChecked(true);
                        changeListStyleImage.setVisibility(View.GONE);
                        break;
                    case 2:
                        mFindRadioBtn3.setChecked(true);
                        changeListStyleImage.setVisibility(View.GONE);
                        break;
                    case 3:
                        mFindRadioBtn4.setChecked(true);
                        changeListStyleImage.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Maps the button ids to pages 0 to 3 with no slide animation. An id outside the four, such as
     * -1 after a cleared check, leaves the pager where it is.
     */
    private void resetViewPager(int checkId) {
        switch (checkId) {
            case R.id.find_RadioBtn1:
                mFindViewpage.setCurrentItem(0, false);
                break;
            case R.id.find_RadioBtn2:
                mFindViewpage.setCurrentItem(1, false);
                break;
            case R.id.find_RadioBtn3:
                mFindViewpage.setCurrentItem(2, false);
                break;
            case R.id.find_RadioBtn4:
                mFindViewpage.setCurrentItem(3, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a fragment that is showing loads data. A hidden page in a pager waits for
        // setUserVisibleHint(true).
        if (getUserVisibleHint()) {
            getdata();
        }
    }

    /**
     * Shared by onResume and setUserVisibleHint. The init flag lets only the first of them run
     * getservciesData for each created view.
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
        // Nulls the bound view fields through the generated binder, so none of them refer to the
        // destroyed view.
        ButterKnife.unbind(this);
    }
}
