/*
 * Binds each photo bean to one row holding a nine-grid of that bean's images. It turns the bean's
 * URL list into ImageInfo items and hands them to a new NineGridViewClickAdapter on every bind.
 */
package com.velralio.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velralio.Beans.MyHome_Photo_Beans;
import com.velralio.R;
import com.velralio.Views.NineGridview.ImageInfo;
import com.velralio.Views.NineGridview.NineGridView;
import com.velralio.Views.NineGridview.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页相册：每一行是一条动态的图片（九宫格）。
 */
public class MyHome_Photo_adapter extends BaseAdapter {
    private Context mContext;
    List<MyHome_Photo_Beans> mList;

    public MyHome_Photo_adapter(Context mContext, List<MyHome_Photo_Beans> mList) {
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
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_myhome_photo, null);
        }
        NineGridView mNineGridView = (NineGridView) view.findViewById(R.id.myHome_photo_nineGrid);
        // A fresh list per bind keeps a recycled row's images from mixing with the current bean's.
        List<ImageInfo> imageInfo = new ArrayList<>();
        List<String> images = mList.get(i).getImageList();
        // A null image list leaves the list empty. Unlike the idle detail adapter, the grid stays
        // visible and simply gets an empty adapter.
        if (images != null) {
            for (String url : images) {
                ImageInfo info = new ImageInfo();
                // The same URL serves as both the thumbnail and the full-size image.
                info.setThumbnailUrl(url);
                info.setBigImageUrl(url);
                imageInfo.add(info);
            }
        }
        mNineGridView.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
        return view;
    }
}
