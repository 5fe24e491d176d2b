/*
 * Binds footprint records to rows of picture, nickname and time, caching the three views in a
 * ViewHolder stored as the row tag so that recycled rows skip the lookups. Each bind rewrites all
 * three views from the record at that position.
 */
package com.velralio.Adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velralio.Beans.UserFootprint;
import com.velralio.R;
import com.velralio.Utils.SubString_Utils;
import com.velralio.Utils.Time_Now;

import java.util.List;

/**
 * 足迹列表（我看过的人）：头像、昵称、时间。
 */
public class My_Look_Adapter extends BaseAdapter {
    private Context mContext;
    /**
     * This is the caller's list itself, read by position on each bind, so changes to it show after
     * notifyDataSetChanged.
     */
    List<UserFootprint> mList;
    /**
     * 0 = 我看过的人（My_MeLook_Activity）
     */
    int type;

    public My_Look_Adapter(Context mContext, List<UserFootprint> mList, int type) {
        this.mContext = mContext;
        this.mList = mList;
        this.type = type;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_my_look, null);
            viewHolder.mUserPic = (SimpleDraweeView) view.findViewById(R.id.My_Look_userPic);
            viewHolder.mName = (TextView) view.findViewById(R.id.My_Look_name);
            viewHolder.mTime = (TextView) view.findViewById(R.id.My_Look_time);
            view.setTag(viewHolder);
        } else {
            // A recycled row already carries its holder, so no view lookups happen.
            viewHolder = (ViewHolder) view.getTag();
        }
        UserFootprint bean = mList.get(i);
        // The portrait value passes through SubString_Utils.getImageUrl before parsing, as in the
        // other friend picture adapters.
        viewHolder.mUserPic.setImageURI(Uri.parse(SubString_Utils.getImageUrl(bean.getPortrait())));
        viewHolder.mName.setText(bean.getNickName());
        // recordTime goes straight to Time_Now.getStringTime, which turns it into the text shown.
        viewHolder.mTime.setText(Time_Now.getStringTime(bean.getRecordTime()));
        return view;
    }

    class ViewHolder {
        SimpleDraweeView mUserPic;
        TextView mName, mTime;
    }
}
