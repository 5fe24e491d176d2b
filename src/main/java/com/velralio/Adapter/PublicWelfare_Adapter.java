/*
 * Renders each MyPublicWelfare_Beans as a dated row with its first image, its text, the names of
 * applauders and a nested comment list. getView caches child views in a ViewHolder tag, then sets
 * every field again on each call so that a recycled row shows only the current item. The comment
 * list gets a fresh WorkAll_Comment_Adapter on every bind. Tapping the image opens
 * ImagePreviewActivity with all of the item's image URLs, starting at index 0. The Context passed
 * in must be an Activity, because the click handler casts it to start the preview with no
 * transition animation.
 */
package com.velralio.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velralio.Beans.MyPublicWelfare_Beans;
import com.velralio.R;
import com.velralio.Views.MyListView;
import com.velralio.Views.NineGridview.ImageInfo;
import com.velralio.Views.NineGridview.preview.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;

public class PublicWelfare_Adapter extends BaseAdapter {
    private Context mContext;
    List<MyPublicWelfare_Beans> mList;

    public PublicWelfare_Adapter(Context mContext, List<MyPublicWelfare_Beans> list) {
        super();
        this.mContext = mContext;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder mViewHolder;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_publicwelfare, null);
            mViewHolder.mPublicWelfareImage = (SimpleDraweeView) convertView.findViewById(R.id.PublicWelfareImage);
            mViewHolder.mPublicWelfare_month = (TextView) convertView.findViewById(R.id.PublicWelfare_month);
            mViewHolder.mPublicWelfare_day = (TextView) convertView.findViewById(R.id.PublicWelfare_day);
            mViewHolder.mPublicWelfarecontent = (TextView) convertView.findViewById(R.id.PublicWelfarecontent);
            mViewHolder.mApplauseText = (TextView) convertView.findViewById(R.id.ApplauseText);
            mViewHolder.mCommentListView = (MyListView) convertView.findViewById(R.id.publicWelfareCommentListView);
            mViewHolder.applauseLayout = (RelativeLayout) convertView.findViewById(R.id.applauseLayout);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        final MyPublicWelfare_Beans beans = mList.get(position);
        // Only the first URL is shown in the row; the whole list goes to the preview built below.
        if (beans.getImageString().size() > 0) {
            Uri uri = Uri.parse(beans.getImageString().get(0));
            mViewHolder.mPublicWelfareImage.setImageURI(uri);
        } else {
            Uri uri = Uri.parse("");
            mViewHolder.mPublicWelfareImage.setImageURI(uri);
        }
        mViewHolder.mPublicWelfarecontent.setText(beans.getContent());
        // Month and day are zero-padded to two digits. Month 3 gives "03月", month 12 gives "12月",
        // and day 7 gives "07".
        if (beans.getMonth() >= 10) {
            mViewHolder.mPublicWelfare_month.setText(beans.getMonth() + "月");
        } else {
            mViewHolder.mPublicWelfare_month.setText("0" + beans.getMonth() + "月");
        }
        if (beans.getDay() >= 10) {
            mViewHolder.mPublicWelfare_day.setText("" + beans.getDay());
        } else {
            mViewHolder.mPublicWelfare_day.setText("0" + beans.getDay());
        }
        // A null applause list and an empty one both hide the applause row.
        if (beans.getApplause() != null) {
            if (beans.getApplause().size() > 0) {
                mViewHolder.applauseLayout.setVisibility(View.VISIBLE);
                // Names are joined with "、" and the count goes after the last one. For example,
                // ["A", "B"] gives "A、B等2人给予了掌声".
                StringBuffer mStringBuffer = new StringBuffer();
                for (int i = 0; i < beans.getApplause().size(); i++) {
                    mStringBuffer.append(beans.getApplause().get(i).getNickName());
                    if (i == beans.getApplause().size() - 1) {
                        mStringBuffer.append("等" + beans.getApplause().size() + "人给予了掌声");
                    } else {
                        mStringBuffer.append("、");
                    }
                }
                mViewHolder.mApplauseText.setText(mStringBuffer);
            } else {
                mViewHolder.applauseLayout.setVisibility(View.GONE);
            }
        } else {
            mViewHolder.applauseLayout.setVisibility(View.GONE);
        }
        // getCommentBeansList is called without a null check, so each bean must carry a list here,
        // even if it is empty.
        if (beans.getCommentBeansList().size() > 0) {
            mViewHolder.mCommentListView.setVisibility(View.VISIBLE);
            WorkAll_Comment_Adapter commentAdapter = new WorkAll_Comment_Adapter(mContext, beans.getCommentBeansList());
            mViewHolder.mCommentListView.setAdapter(commentAdapter);
        } else {
            mViewHolder.mCommentListView.setVisibility(View.GONE);
        }
        // Each image URL serves as both the thumbnail and the large image. The list is final so
        // that the click listener below can capture it.
        final ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        //大图地址
        for (int i = 0; i < beans.getImageString().size(); i++) {
            ImageInfo info = new ImageInfo();
            info.setThumbnailUrl(beans.getImageString().get(i));
            info.setBigImageUrl(beans.getImageString().get(i));
            imageInfo.add(info);
        }
        // A new listener replaces the one left by the row's previous item, so the preview always
        // opens this position's images.
        mViewHolder.mPublicWelfareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //启动图片预览Activity
                Intent intent = new Intent(mContext, ImagePreviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(ImagePreviewActivity.IMAGE_INFO,
                        imageInfo);
                // The preview opens on the first image, which is the one shown in the row.
                bundle.putInt(ImagePreviewActivity.CURRENT_ITEM, 0);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(0, 0);
            }

        });
        return convertView;
    }

    /**
     * Child views of one row, found once per inflation and stored as the row's tag.
     */
    class ViewHolder {
        SimpleDraweeView mPublicWelfareImage;
        TextView mPublicWelfare_month;
        TextView mPublicWelfare_day;
        TextView mPublicWelfarecontent;
        TextView mApplauseText;
        MyListView mCommentListView;
        RelativeLayout applauseLayout;
    }
}
