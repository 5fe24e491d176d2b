/*
 * Shows one picture cell per selected friend bean, reading from the list the caller passed in, so
 * changes to that list appear after notifyDataSetChanged.
 */
package com.velralio.Adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velralio.Beans.Friends_friend_Beans;
import com.velralio.R;
import com.velralio.Utils.SubString_Utils;

import java.util.List;

/**
 * 选人建群时顶部横排的已选好友头像（GridView）。
 */
public class ImageHeader_Adapter extends BaseAdapter {
    private Context mContext;
    List<Friends_friend_Beans> mList;

    public ImageHeader_Adapter(Context mContext, List<Friends_friend_Beans> mList) {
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
        // Without a holder, a recycled cell only skips inflation; the picture view is still looked
        // up on every bind.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_imageheader_item, null);
        }
        SimpleDraweeView mHeader = (SimpleDraweeView) view.findViewById(R.id.imageHeader_item_pic);
        // The stored picture value goes through SubString_Utils.getImageUrl before it is parsed
        // into the Uri the view loads.
        mHeader.setImageURI(Uri.parse(SubString_Utils.getImageUrl(mList.get(i).getUserPic())));
        return view;
    }
}
