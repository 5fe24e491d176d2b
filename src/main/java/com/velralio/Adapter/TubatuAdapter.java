/*
 * Builds one image page per string in the caller's list. instantiateItem inflates a page, loads
 * its picture and adds it to the container, and destroyItem removes it. The page view itself is
 * the key object that isViewFromObject compares.
 */
package com.velralio.Adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velralio.R;
import com.velralio.Utils.SubString_Utils;

import java.util.List;

/**
 * 宝宝任务卡片的PagerAdapter。持有调用者的集合本身，每项是任务图片（逗号隔开，取第一张），
 * 为null时显示占位图。
 */
public class TubatuAdapter extends PagerAdapter {
    private Context mContext;
    private List<String> mList;

    public TubatuAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false, so the layout params come from the container while the page is
        // added by hand below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_tubatu_item, container, false);
        SimpleDraweeView mImage = (SimpleDraweeView) view.findViewById(R.id.tubatu_item_image);
        mImage.getHierarchy().setPlaceholderImage(R.drawable.no_taskimg);
        String imgs = mList.get(position);
        // A null or empty value clears the URI, which leaves the placeholder set above in view.
        if (imgs == null || "".equals(imgs)) {
            mImage.setImageURI((Uri) null);
        } else {
            // getPhotoUrl runs first, then getImageUrl turns its result into the address that is
            // parsed.
            mImage.setImageURI(Uri.parse(SubString_Utils.getImageUrl(SubString_Utils.getPhotoUrl(imgs))));
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 集合被清空重填后notifyDataSetChanged，所有卡片重新生成
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
