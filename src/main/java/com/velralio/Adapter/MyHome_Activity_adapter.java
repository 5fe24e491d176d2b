/*
 * Feeds a list with two row kinds chosen by each bean's flag. Flag 1 gives an activity card with
 * an image, an emoji-converted title, a view count, a start-to-end time and overlays for ended
 * activities. Any other flag gives a row whose tap opens Activity_Show_Activity. ListView expects
 * view types from 0 to getViewTypeCount() - 1, so flags must be 0 or 1. The context must be an
 * Activity, since the title conversion casts it.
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
import com.velralio.Activity.Activity_Show_Activity;
import com.velralio.Beans.MyHome_Activity_Beans;
import com.velralio.R;
import com.velralio.Utils.Emoji_Change;
import com.velralio.Utils.Emoji_Map;
import com.velralio.Views.NineGridview.ImageInfo;

import java.util.ArrayList;
import java.util.List;

public class MyHome_Activity_adapter extends BaseAdapter {
    private Context mContext;
    List<MyHome_Activity_Beans> mList;
    Emoji_Change mEmoji_change = new Emoji_Change();

    public MyHome_Activity_adapter(Context context, List<MyHome_Activity_Beans> list) {
        mContext = context;
        mList = list;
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
        // Using the flag as the view type means ListView only hands back recycled views of the
        // same kind.
        return mList.get(position).getFlag();
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every flag value. A flag outside 0 and 1 breaks the type range ListView
        // relies on for recycling.
        return 2;
    }

    /**
     * Shared field that is reassigned at the start of every flag-1 bind, so it refers only to the
     * row being bound.
     */
    ViewHolder viewHolder;

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int type = getItemViewType(i);
        switch (type) {
            case 1:

                if (view == null) {
                    viewHolder = new ViewHolder();
                    view = LayoutInflater.from(mContext).inflate(R.layout.adapter_activity_item, null);
                    viewHolder.activityImage = (SimpleDraweeView) view.findViewById(R.id.activityImage);
                    viewHolder.mActivityTitle = (TextView) view.findViewById(R.id.ActivityTitle);
                    viewHolder.mlookNum = (TextView) view.findViewById(R.id.lookNum);
                    viewHolder.mstarstopTime = (TextView) view.findViewById(R.id.starstopTime);
                    viewHolder.mtime = (TextView) view.findViewById(R.id.time);
                    viewHolder.mLayoutalpha = (RelativeLayout) view.findViewById(R.id.Layoutalpha);
                    viewHolder.moverImageLayout = (RelativeLayout) view.findViewById(R.id.overImageLayout);

                    view.setTag(viewHolder);


                } else {
                    viewHolder = (ViewHolder) view.getTag();

                }

                MyHome_Activity_Beans bean = mList.get(i);
                Uri uri = Uri.parse(bean.getActivityPic());
                viewHolder.activityImage.setImageURI(uri);
                // Goes through ChangeEmoji first and then Emoji_Map.Emojichange, the same chain
                // the comment adapter uses.
                viewHolder.mActivityTitle.setText(Emoji_Map.Emojichange((Activity) mContext, mEmoji_change.ChangeEmoji(bean.getTitle())));
                // Appending "" makes a String, so the text overload of setText is used.
                viewHolder.mlookNum.setText(bean.getLookNum() + "");
                // Reads "时间：" (time:), then the start, "至" (to), and the end. A start S and end E
                // give "时间：S至E".
                viewHolder.mstarstopTime.setText("时间：" + bean.getStarTime() + "至" + bean.getStopTime());
                viewHolder.mtime.setText(bean.getTime());


                ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(bean.getActivityPic());
                info.setBigImageUrl(bean.getActivityPic());
                imageInfo.add(info);

                // Ended activities (state -1) are shown dimmed with an overlay
                if (bean.getState() == -1) {
                    // Both overlays are set in each branch because a recycled card may still be
                    // showing an ended activity.
                    viewHolder.mLayoutalpha.setVisibility(View.VISIBLE);
                    viewHolder.moverImageLayout.setVisibility(View.VISIBLE);

                } else {
                    viewHolder.mLayoutalpha.setVisibility(View.GONE);
                    viewHolder.moverImageLayout.setVisibility(View.GONE);


                }

                break;
            default:
                // This row is inflated anew on every call and any recycled view is ignored. It
                // keeps no holder, and its listener is attached to each fresh view.
                view = LayoutInflater.from(mContext).inflate(R.layout.adapter_activityitem, null);

                RelativeLayout lookMyActivityLayout = (RelativeLayout) view.findViewById(R.id.lookmyActivity);

                lookMyActivityLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent mIntent = new Intent(mContext, Activity_Show_Activity.class);
                        mContext.startActivity(mIntent);

                    }
                });

                break;
        }
        return view;
    }

    /**
     * Caches a flag-1 card's child views and is stored in the card's tag.
     */
    class ViewHolder {
        SimpleDraweeView activityImage;
        TextView mActivityTitle;
        TextView mlookNum, mstarstopTime, mtime;
        RelativeLayout mLayoutalpha;
        RelativeLayout moverImageLayout;
    }



}
