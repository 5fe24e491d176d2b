/*
 * Feeds a list that mixes two row kinds, chosen by each bean's flag. A flag of 1 gives a post row
 * with avatar, name, emoji-decoded title and content, date, price, address, like and message
 * counts, and a picture grid; any other flag gives a search header. Tapping an avatar stores the
 * poster's id under "otherId" in shared preferences and opens MyHomePager_Activity. Tapping the
 * header opens Search_Activity with SearchType "idle".
 */
package com.velralio.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velralio.Activity.MyHomePager_Activity;
import com.velralio.Activity.Search_Activity;
import com.velralio.Beans.MyHome_Idle_Beans;
import com.velralio.R;
import com.velralio.Utils.DateDeal;
import com.velralio.Utils.Emoji_Change;
import com.velralio.Utils.Emoji_Map;
import com.velralio.Utils.SaveSharedPreferences;
import com.velralio.Utils.Time_Now;
import com.velralio.Views.NineGridview.ImageInfo;
import com.velralio.Views.NineGridview.NineGridView;
import com.velralio.Views.NineGridview.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Idle里面的listview
 */

public class MyHome_Idle_adapter extends BaseAdapter {
    /**
     * Holds whichever holder getView bound last; post rows overwrite it, so it is not a per-row
     * value.
     */
    ViewHolder viewHolder;
    List<MyHome_Idle_Beans> mList;
    /**
     * Converts the title and content text into the form that Emoji_Map.Emojichange then renders.
     */
    Emoji_Change mEmoji_change = new Emoji_Change();
    //定义上下文
    private Context mContext;
    /**
     * Used only by the avatar click, to store the poster id before the profile page opens.
     */
    SaveSharedPreferences saveSharedPreferences;

    public MyHome_Idle_adapter(Context mContext, List<MyHome_Idle_Beans> mList) {
        this.mContext = mContext;
        this.mList = mList;
        this.saveSharedPreferences = new SaveSharedPreferences();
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
    public int getItemViewType(int position) {
        // The flag doubles as the view type, and the list view recycles rows by type, so each flag
        // must be 0 or 1 to fit the count of 2 below.
        return mList.get(position).getFlag();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (getItemViewType(i) == 1) {
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.adapter_idle_item, null);
                //头像
                viewHolder.mIdleuserpic = (SimpleDraweeView) view.findViewById(R.id.Idleuserpic);
                viewHolder.mIdleusername =  view.findViewById(R.id.Idleusername);
                viewHolder.Idlecontent =  view.findViewById(R.id.Idlecontent);
                viewHolder.mIdletitle =  view.findViewById(R.id.Idletitle);
                viewHolder.mIdledate =  view.findViewById(R.id.Idledate);
                viewHolder.mNineGridView =  view.findViewById(R.id.Idle_nineGrid);
                viewHolder.mIdlemoney =  view.findViewById(R.id.Idlemoney);
                viewHolder.mIdle_address =  view.findViewById(R.id.Idle_address);
                viewHolder.mLikeandcomment =  view.findViewById(R.id.likeandcomment);
                view.setTag(viewHolder);
            } else {

                viewHolder = (ViewHolder) view.getTag();
            }
            //初始化信息
            final MyHome_Idle_Beans beans = mList.get(i);
            viewHolder.mIdleusername.setText(beans.getUsername());
            //解析emoji字符串
            viewHolder.mIdletitle.setText(Emoji_Map.Emojichange((Activity) mContext, mEmoji_change.ChangeEmoji(beans.getTitle())));
            viewHolder.Idlecontent.setText(Emoji_Map.Emojichange((Activity) mContext, mEmoji_change.ChangeEmoji(beans.getContent())));
            // getData must hold a whole-number string, or Integer.parseInt throws
            // NumberFormatException; the number goes through Time_Now.getStringTime and then
            // DateDeal.format.
            viewHolder.mIdledate.setText(DateDeal.format(Time_Now.getStringTime(Integer.parseInt(beans.getData()))));
            viewHolder.mIdlemoney.setText("¥" + beans.getMoney());
            Uri uri = Uri.parse(beans.getUserpic());
            viewHolder.mIdleuserpic.setImageURI(uri); // 用户头像
            // 图片
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            // A non-empty list whose first entry is an empty string means no pictures, so the grid
            // is hidden; otherwise each URL becomes both thumbnail and big image.
            if (beans.getStringList().size() != 0 && beans.getStringList().get(0).equals("")) {
                //没有图片传进去
                viewHolder.mNineGridView.setVisibility(View.GONE);
            } else {
                viewHolder.mNineGridView.setVisibility(View.VISIBLE);
                List<String> imageDetails = beans.getStringList();
                if (imageDetails != null) {
                    for (String imageDetail : imageDetails) {
                        ImageInfo info = new ImageInfo();
                        info.setThumbnailUrl(imageDetail);
                        info.setBigImageUrl(imageDetail);
                        imageInfo.add(info);
                    }
                }
                // A fresh grid adapter is set on each bind, so a recycled row shows only this
                // post's pictures.
                viewHolder.mNineGridView.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
            }
            viewHolder.mLikeandcomment.setText("点赞" + beans.getLikenum() + " 留言" + beans.getMessageNum());
            viewHolder.mIdle_address.setText("来自" + beans.getAddress());
            //头像点击
            viewHolder.mIdleuserpic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mIntent = new Intent(mContext, MyHomePager_Activity.class);
                    // The poster id goes through preferences rather than an intent extra, and it
                    // is written before startActivity is called.
                    saveSharedPreferences.Save_PREFS(mContext, "otherId", beans.getUserid());
                    mContext.startActivity(mIntent);
                }
            });
        } else {
            // Header rows are inflated anew on each call, get no holder tag, and take a new click
            // listener each time.
            view = LayoutInflater.from(mContext).inflate(R.layout.sort_top_item_2, null);
            //搜索框
            RelativeLayout searchLayout = (RelativeLayout) view.findViewById(R.id.friends_Friend_SearchLayout);
            searchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击搜索
                    Intent intent = new Intent(mContext, Search_Activity.class);
                    intent.putExtra("SearchType", "idle");
                    mContext.startActivity(intent);
                }
            });
        }
        return view;
    }

    class ViewHolder {
        SimpleDraweeView mIdleuserpic;
        TextView mIdleusername, mIdletitle, Idlecontent, mIdledate, mIdle_address, mIdlemoney, mLikeandcomment;
        NineGridView mNineGridView;
    }
}
