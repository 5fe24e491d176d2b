/*
 * Shows comments, each with an avatar, the commenter's name, a formatted time and emoji-converted
 * text. An empty reply user name marks a plain comment. Otherwise the reply user's name is shown
 * and the text is prefixed with "回复@" (reply to @), the bean's user name and a colon. The context
 * must be an Activity, since it is cast to one for Emoji_Map.Emojichange.
 */
package com.velralio.Adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velralio.Beans.Idle_ProduceComment_Beans;
import com.velralio.R;
import com.velralio.Utils.DateDeal;
import com.velralio.Utils.Emoji_Change;
import com.velralio.Utils.Emoji_Map;
import com.velralio.Utils.Time_Now;

import java.util.List;

public class Idle_Comment_Adapter extends BaseAdapter {
    /**
     * One converter shared by all rows. ChangeEmoji runs first, and Emoji_Map.Emojichange then
     * builds the displayed text from its result.
     */
    Emoji_Change mEmoji_change = new Emoji_Change();
    private Context mContext;
    List<Idle_ProduceComment_Beans> mList;

    /**
     * Stored from the constructor and compared with each bean's reply user id while binding.
     */
    String userbaseId;
    public Idle_Comment_Adapter(Context mContext, List<Idle_ProduceComment_Beans> mList,String userbaseId) {
        this.mContext = mContext;
        this.mList = mList;
        this.userbaseId = userbaseId;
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

        if(view==null){
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_idleproducecomment, null);
            viewHolder.mUsername= (TextView) view.findViewById(R.id.Idlecomment_name);
            viewHolder.mSimpleDraweeView =  (SimpleDraweeView) view.findViewById(R.id.idle_commentuserpic);
            viewHolder.mTime=(TextView) view.findViewById(R.id.Idlecomment_time);
            viewHolder.content=(TextView) view.findViewById(R.id.idle_commentContent);
            viewHolder.Interest_personLabel=(RelativeLayout) view.findViewById(R.id.Interest_personLabel);

            view.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) view.getTag();
        }
        Idle_ProduceComment_Beans bean = mList.get(i);
        // The raw time goes through Time_Now.getStringTime and then DateDeal.format.
        viewHolder.mTime.setText(DateDeal.format(Time_Now.getStringTime(bean.getTime())));
        // getReplyusername must be non-null because equals is called on it.
        viewHolder.mUsername.setText(bean.getReplyusername().equals("") ? bean.getUsername() : bean.getReplyusername());

        if(bean.getReplyusername().equals("")){
            viewHolder.content.setText(Emoji_Map.Emojichange((Activity) mContext, mEmoji_change.ChangeEmoji(bean.getContent())));
        }else{
            // For user name "A" and content "hi", the text before emoji conversion is "回复@A: hi".
            viewHolder.content.setText(Emoji_Map.Emojichange((Activity) mContext,mEmoji_change.ChangeEmoji("回复@"+bean.getUsername()+": "+bean.getContent())));
        }

        if(userbaseId.equals(bean.getReplyUserId())){
            viewHolder.Interest_personLabel.setVisibility(View.INVISIBLE);
        }else{
            viewHolder.Interest_personLabel.setVisibility(View.INVISIBLE);
        }

        // The picture string is parsed as is for the avatar.
        Uri uri = Uri.parse(bean.getUsetPic());
        viewHolder.mSimpleDraweeView.setImageURI(uri);
        return view;

    }

    class ViewHolder{
        TextView mUsername,mTime,content;
        SimpleDraweeView mSimpleDraweeView;
        RelativeLayout Interest_personLabel;
    }
}
