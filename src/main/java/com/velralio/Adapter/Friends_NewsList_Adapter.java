/*
 * Drives a chat conversation list. Each row shows an avatar, a name, the last message, the send
 * time and an unread badge, with a delete button revealed by swiping. A bean of type 0 is handled
 * as a private chat and any other type as a discussion. The type picks the avatar source, the
 * RongIM conversation type used for deleting, and which chat screen a tap opens. A delete asks
 * RongIMClient to remove the conversation first. Only when that succeeds does it unregister the
 * row's swipe layout, drop the bean from the shared list and refresh.
 */
package com.velralio.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velralio.Activity.Chat_Activity;
import com.velralio.Activity.Group_Chat_Activity;
import com.velralio.Beans.Chat_ConversationList_Beans;
import com.velralio.R;
import com.velralio.Utils.SubString_Utils;
import com.velralio.Views.SwipeLayout_Views;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class Friends_NewsList_Adapter extends BaseAdapter {

    Context mContext;
    List<Chat_ConversationList_Beans> mList;
    /**
     * Created once in the constructor and reused for every row inflation.
     */
    LayoutInflater mInflater;

    public Friends_NewsList_Adapter(Context context, List<Chat_ConversationList_Beans> mList) {
        this.mContext = context;
        this.mList = mList;
        mInflater = LayoutInflater.from(mContext);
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
    public View getView(final int position, View view, ViewGroup viewGroup) {

        NewListViewHolder mViewHolder = null;

        if (view == null) {
            view = mInflater.inflate(R.layout.friends_news_list_item, null);

            mViewHolder = new NewListViewHolder();
            mViewHolder.mHeader = (SimpleDraweeView) view.findViewById(R.id.friends_newsList_userHeader);
            mViewHolder.mUserName = (TextView) view.findViewById(R.id.friends_newsList_userName);
            mViewHolder.mLastMessage = (TextView) view.findViewById(R.id.friends_newsList_lastMessage);
            mViewHolder.mSendTime = (TextView) view.findViewById(R.id.friends_newsList_sendTime);

            mViewHolder.mLayout = (RelativeLayout) view.findViewById(R.id.friends_newsList_LeftLayout);
            mViewHolder.mSwipeLayoutViews = (SwipeLayout_Views) view.findViewById(R.id.friends_newsList_swipeLayout);
            mViewHolder.mDelete = (TextView) view.findViewById(R.id.friends_newsList_delete);

            mViewHolder.mNoRead = (TextView) view.findViewById(R.id.friends_newsList_NoReader);
            // Registered only when the row is created, not when it is reused, so each swipe layout
            // is added once. The delete success path removes it again.
            SwipeLayout_Views.addSwipeView(mViewHolder.mSwipeLayoutViews);
            view.setTag(mViewHolder);

        } else {
            mViewHolder = (NewListViewHolder) view.getTag();
        }

        // Final so the click listeners and the asynchronous removal callback see this row's bean.
        final Chat_ConversationList_Beans beans = mList.get(position);


        if (beans.getType()==0){

            // The picture counts as missing when it is null, the literal text "null" or empty.
            // Otherwise SubString_Utils.getImageUrl turns it into the URL to load.
            if (beans.getSendUserPic()!=null&&!"null".equals(beans.getSendUserPic())&&!"".equals(beans.getSendUserPic())){

                mViewHolder.mHeader.setImageURI(Uri.parse(SubString_Utils.getImageUrl(beans.getSendUserPic())));

            } else {

                // An empty Uri is set so a recycled row does not keep the previous conversation's
                // avatar.
                mViewHolder.mHeader.setImageURI(Uri.parse(""));
            }


        }else {

            // Group conversations use a bundled default avatar
            Uri uri = Uri.parse("res://"+ mContext.getPackageName() + "/" + R.drawable.group_default_head);
            mViewHolder.mHeader.setImageURI(uri);

        }



        mViewHolder.mUserName.setText(beans.getSendUserName());
        mViewHolder.mLastMessage.setText(beans.getSendLastMessage());
        mViewHolder.mSendTime.setText(beans.getSendTime());

        // A count of zero hides the badge, anything above 99 shows "99+", and any other count
        // shows itself. So 5 shows "5" and 150 shows "99+". Every branch sets visibility because
        // recycled rows may arrive with the badge in either state.
        if (beans.getUnReadNumber() == 0) {
            mViewHolder.mNoRead.setVisibility(View.GONE);
        } else if (beans.getUnReadNumber() > 99) {
            mViewHolder.mNoRead.setVisibility(View.VISIBLE);
            mViewHolder.mNoRead.setText("99+");
        } else {
            mViewHolder.mNoRead.setVisibility(View.VISIBLE);
            mViewHolder.mNoRead.setText(beans.getUnReadNumber() + "");
        }
        // Listeners are replaced on every bind, so a recycled row's taps act on its current bean
        // and not on the one it showed before.
        if (beans.getType()==0){

            // Copied to a final local so the anonymous callback can reach this row's swipe layout.
            final   NewListViewHolder holder = mViewHolder;
            mViewHolder.mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The bean's sendUserId serves as the RongIM target id. The list changes only
                    // in onSuccess, so a failed removal leaves the row in place.
                    RongIMClient.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, beans.getSendUserId(), new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {

                            SwipeLayout_Views.removeSwipeView(holder.mSwipeLayoutViews);
                            // Removes by the position captured when the row was bound.
                            // notifyDataSetChanged then rebinds the remaining rows.
                            mList.remove(position);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });



                }
            });

            mViewHolder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Private chats open Chat_Activity with the partner's id under the "userId"
                    // extra.
                    Intent intent= new Intent(mContext,Chat_Activity.class);
                    intent.putExtra("userId",beans.getSendUserId());
                    mContext.startActivity(intent);

                }
            });

        }else {

            final   NewListViewHolder holder = mViewHolder;
            mViewHolder.mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Same removal flow as the private branch, but as a DISCUSSION conversation.
                    RongIMClient.getInstance().removeConversation(Conversation.ConversationType.DISCUSSION, beans.getSendUserId(), new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {

                            SwipeLayout_Views.removeSwipeView(holder.mSwipeLayoutViews);
                            mList.remove(position);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });



                }
            });

            mViewHolder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.e("testing","RcID"+beans.getSendUserId());

                    // Opens Group_Chat_Activity, passing sendUserId under the "groupId" extra.
                    Intent intent= new Intent(mContext,Group_Chat_Activity.class);
                    intent.putExtra("groupId",beans.getSendUserId());
                    mContext.startActivity(intent);
                }
            });

        }




        return view;
    }

    /**
     * Holds one row's child views and is stored in the row's tag.
     */
    class NewListViewHolder {
        SimpleDraweeView mHeader;
        TextView mUserName;
        TextView mLastMessage;
        TextView mSendTime;
        RelativeLayout mLayout;
        SwipeLayout_Views mSwipeLayoutViews;
        TextView mDelete;
        TextView mNoRead;
    }
}
