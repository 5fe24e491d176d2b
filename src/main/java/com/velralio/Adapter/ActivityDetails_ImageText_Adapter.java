/*
 * Binds a list of activity detail beans to rows that each show one image, with the shared
 * description shown above the first row only. getView reuses a recycled row through its ViewHolder
 * tag, then rebinds both views from the bean at that position.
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
import com.velralio.Beans.ActivityDetails_Beans;
import com.velralio.R;

import java.util.List;

/**
 * 活动详情的图文列表：每一行一张图。每个bean带着同一段活动介绍，所以介绍只在第一行图上方显示一次。
 */
public class ActivityDetails_ImageText_Adapter extends BaseAdapter {
    private Context mContext;
    List<ActivityDetails_Beans> mList;

    public ActivityDetails_ImageText_Adapter(Context mContext, List<ActivityDetails_Beans> mList) {
        this.mContext = mContext;
        this.mList = mList;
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
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_activitydetails_imagetext, null);
            viewHolder.mDescribe = (TextView) view.findViewById(R.id.ActivityDetails_ImageText_text);
            viewHolder.mImage = (SimpleDraweeView) view.findViewById(R.id.ActivityDetails_ImageText_image);
            view.setTag(viewHolder);
        } else {
            // A recycled row already carries its holder in the tag, so its views are not looked up
            // again.
            viewHolder = (ViewHolder) view.getTag();
        }
        ActivityDetails_Beans bean = mList.get(i);
        // The description shows only at position 0 and only when its text is non-null and
        // non-empty. Every other case sets it GONE, which also hides old text when a recycled
        // first row is reused further down.
        if (i == 0 && bean.getDescribe() != null && !"".equals(bean.getDescribe())) {
            viewHolder.mDescribe.setVisibility(View.VISIBLE);
            viewHolder.mDescribe.setText(bean.getDescribe());
        } else {
            viewHolder.mDescribe.setVisibility(View.GONE);
        }
        viewHolder.mImage.setImageURI(Uri.parse(bean.getImage()));
        return view;
    }

    class ViewHolder {
        TextView mDescribe;
        SimpleDraweeView mImage;
    }
}
