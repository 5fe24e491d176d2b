/*
 * Binds each idle item detail bean to one large row: poster, time, title, text, price and amount,
 * address, picture grid, liker names and a nested comment list. getView reuses rows through a
 * ViewHolder tag, then rebuilds every part from the bean. A section with no data must therefore be
 * set GONE explicitly, or a recycled row would keep showing old content. The picture grid and the
 * comment list each get a new adapter on every bind where they are shown.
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
import com.velralio.Beans.Idle_ProduceDetails_Bean;
import com.velralio.Beans.UserHead;
import com.velralio.R;
import com.velralio.Utils.Time_Now;
import com.velralio.Views.MyListView;
import com.velralio.Views.NineGridview.ImageInfo;
import com.velralio.Views.NineGridview.NineGridView;
import com.velralio.Views.NineGridview.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 闲置详情页的listview：发布人、标题、内容、价格数量、地址、图片、点赞的人和留言列表。
 * 点赞/取消点赞后宿主改了getPicLikeString()再notifyDataSetChanged，这里每次都按bean重新显示。
 */
public class Adapter_Idle_producedetails_Adapter extends BaseAdapter {
    private Context mContext;
    List<Idle_ProduceDetails_Bean> mList;

    public Adapter_Idle_producedetails_Adapter(Context mContext, List<Idle_ProduceDetails_Bean> mList) {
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
        // A new row inflates the layout once and caches all ten views in a holder stored as the
        // row's tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_idle_producedetails, null);
            viewHolder.mUserPic = (SimpleDraweeView) view.findViewById(R.id.idle_details_userpic);
            viewHolder.mUserName = (TextView) view.findViewById(R.id.idle_details_username);
            viewHolder.mTime = (TextView) view.findViewById(R.id.idle_details_time);
            viewHolder.mTitle = (TextView) view.findViewById(R.id.idle_details_title);
            viewHolder.mInfos = (TextView) view.findViewById(R.id.idle_details_infos);
            viewHolder.mPrice = (TextView) view.findViewById(R.id.idle_details_price);
            viewHolder.mAddress = (TextView) view.findViewById(R.id.idle_details_address);
            viewHolder.mNineGridView = (NineGridView) view.findViewById(R.id.idle_details_nineGrid);
            viewHolder.mLike = (TextView) view.findViewById(R.id.idle_details_like);
            viewHolder.mCommentList = (MyListView) view.findViewById(R.id.idle_details_commentList);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Idle_ProduceDetails_Bean bean = mList.get(i);
        //发布人
        viewHolder.mUserPic.setImageURI(Uri.parse(bean.getPortrait()));
        viewHolder.mUserName.setText(bean.getNickName());
        // publishTime is a string. When it parses as an int it goes through
        // Time_Now.getStringTime; when it does not, for example "abc", the raw text is shown
        // instead.
        try {
            viewHolder.mTime.setText(Time_Now.getStringTime(Integer.parseInt(bean.getPublishTime())));
        } catch (NumberFormatException e) {
            viewHolder.mTime.setText(bean.getPublishTime());
        }
        viewHolder.mTitle.setText(bean.getTitle());
        viewHolder.mInfos.setText(bean.getInfos());
        // With price 20 and amount 3 this reads "¥20  数量：3". A null value prints as "null" because
        // of string concatenation.
        viewHolder.mPrice.setText("¥" + bean.getPrice() + "  数量：" + bean.getAmount());
        viewHolder.mAddress.setText("来自" + bean.getAddress());
        //图片
        List<ImageInfo> imageInfo = new ArrayList<>();
        // Each picture URL is used as both the thumbnail and the big image; a null picture list
        // leaves the grid list empty.
        if (bean.getPicString() != null) {
            for (String url : bean.getPicString()) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(url);
                info.setBigImageUrl(url);
                imageInfo.add(info);
            }
        }
        // An empty list hides the grid without setting an adapter, so a recycled row keeps its old
        // adapter while hidden.
        if (imageInfo.size() == 0) {
            viewHolder.mNineGridView.setVisibility(View.GONE);
        } else {
            viewHolder.mNineGridView.setVisibility(View.VISIBLE);
            viewHolder.mNineGridView.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
        }
        //点赞的人，昵称用顿号隔开
        List<UserHead> likes = bean.getPicLikeString();
        if (likes == null || likes.size() == 0) {
            viewHolder.mLike.setVisibility(View.GONE);
        } else {
            // Names are joined with 、 with no separator after the last one. Likers A, B and C give
            // "赞：A、B、C"; a single liker A gives "赞：A".
            StringBuffer mStringBuffer = new StringBuffer("赞：");
            for (int j = 0; j < likes.size(); j++) {
                mStringBuffer.append(likes.get(j).getNickName());
                if (j != likes.size() - 1) {
                    mStringBuffer.append("、");
                }
            }
            viewHolder.mLike.setVisibility(View.VISIBLE);
            // The buffer itself is passed to setText as the CharSequence to display.
            viewHolder.mLike.setText(mStringBuffer);
        }
        //留言
        if (bean.getCommentList() == null || bean.getCommentList().size() == 0) {
            viewHolder.mCommentList.setVisibility(View.GONE);
        } else {
            viewHolder.mCommentList.setVisibility(View.VISIBLE);
            viewHolder.mCommentList.setAdapter(new Idle_Comment_Adapter(mContext, bean.getCommentList(), bean.getOwnerId()));
        }
        return view;
    }

    class ViewHolder {
        SimpleDraweeView mUserPic;
        TextView mUserName, mTime, mTitle, mInfos, mPrice, mAddress, mLike;
        NineGridView mNineGridView;
        MyListView mCommentList;
    }
}
