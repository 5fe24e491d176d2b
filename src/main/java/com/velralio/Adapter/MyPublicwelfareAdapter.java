/*
 * Renders one row that holds the whole public-welfare page. The row contains a nested list fed
 * from the first bean's welfare list, a panel shown or hidden by Login_Static.today, and a release
 * button that opens Release_PublicWelfare_Activity. The list passed in must hold at least one
 * bean, since getView reads index 0.
 */
package com.velralio.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velralio.Activity.Release_PublicWelfare_Activity;
import com.velralio.Beans.MyPublicWelfare_Bean;
import com.velralio.Login_Static;
import com.velralio.R;
import com.velralio.Views.MyListView;

import java.util.List;

/**
 * 公益介绍
 */

public class MyPublicwelfareAdapter extends BaseAdapter {
    private Context mContext;
    ViewHolder viewHolder = null;
    List<MyPublicWelfare_Bean> mList;

    public MyPublicwelfareAdapter(Context context, List<MyPublicWelfare_Bean> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // Always one row, because the page content lives inside it; for the same reason getItem
        // returns the whole list.
        return 1;
    }

    @Override
    public Object getItem(int i) {
        return mList;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_mypublicwelfare, null);
            viewHolder = new ViewHolder();
            viewHolder.mMybackgroundImage = (ImageView) view.findViewById(R.id.MybackgroundImage);
            viewHolder.myImage = (SimpleDraweeView) view.findViewById(R.id.myImage);
            viewHolder.mMy_PublicWelfare_list = (MyListView) view.findViewById(R.id.My_PublicWelfare_list);
            viewHolder.mRelease_publicWelfare = (ImageView) view.findViewById(R.id.Release_publicWelfare);
            viewHolder.todayPublicWelfare = (RelativeLayout) view.findViewById(R.id.todayPublicWelfare);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();

        }
        //公益列表
        PublicWelfare_Adapter mAdapter = new PublicWelfare_Adapter(mContext, mList.get(0).getWelfareBeansList());
        viewHolder.mMy_PublicWelfare_list.setAdapter(mAdapter);
        //判断当天是否允许发布公益
        if (Login_Static.today == 1) {
            viewHolder.todayPublicWelfare.setVisibility(View.GONE);
        } else {
            viewHolder.todayPublicWelfare.setVisibility(View.VISIBLE);
        }
        //发布公益
        viewHolder.mRelease_publicWelfare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转发布公益
                Intent mIntent = new Intent(mContext, Release_PublicWelfare_Activity.class);
                mContext.startActivity(mIntent);
            }
        });

        return view;
    }

    class ViewHolder {
        ImageView mMybackgroundImage, mRelease_publicWelfare;
        SimpleDraweeView myImage;
        MyListView mMy_PublicWelfare_list;
        RelativeLayout todayPublicWelfare;
    }
}
