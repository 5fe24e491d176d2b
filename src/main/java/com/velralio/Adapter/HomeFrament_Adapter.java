/*
 * Pages a ViewPager over a fragment list supplied by the caller: getItem hands out the fragment
 * stored at a position, and getCount is the list size. FragmentStatePagerAdapter may destroy pages
 * that are out of view and call getItem for them again later.
 */
package com.velralio.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * ViewPager的Fragment适配器。持有调用者传入的集合本身（不复制），
 * 所以调用者往集合里加了页面之后 notifyDataSetChanged 即可显示。
 */
public class HomeFrament_Adapter extends FragmentStatePagerAdapter {
    private List<Fragment> mList;

    public HomeFrament_Adapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

}
