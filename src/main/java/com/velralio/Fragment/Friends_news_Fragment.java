/*
 * Builds the message page from three text entries that open other activities, plus a list of
 * instant-messaging conversations backed by mList. Two of the entries open the same activity and
 * differ only in a "type" extra. The list is rebuilt from the Rong IM client on every onResume, so
 * coming back to this page refreshes titles, previews, times and unread counts. Each Conversation
 * is turned into a bean carrying its target id, title, portrait, latest text, a formatted sent
 * time, its unread count and a 0/1 type.
 */
package com.velralio.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velralio.Activity.Friends_Interaction_Activity;
import com.velralio.Activity.Friends_Order_Activity;
import com.velralio.Adapter.Friends_NewsList_Adapter;
import com.velralio.Beans.Chat_ConversationList_Beans;
import com.velralio.R;
import com.velralio.Utils.Time_Now;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友模块 消息页：互动、订单、任务消息的入口，下面是融云的会话列表。
 */
public class Friends_news_Fragment extends Fragment {

    TextView mInteraction;
    TextView mOrder;
    TextView mTask;
    ListView mListView;

    List<Chat_ConversationList_Beans> mList = new ArrayList<>();
    Friends_NewsList_Adapter mAdapter;
    /**
     * Set in onAttach, which runs before onCreateView, so it is already available when the adapter
     * and the intents use it.
     */
    Context mContext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friends_news, container, false);
        // Order matters: initData and initListen both use the views that initView finds.
        initView(view);
        initData();
        initListen();
        return view;
    }

    //初始化控件
    private void initView(View view) {
        mInteraction = (TextView) view.findViewById(R.id.friends_news_interaction);
        mOrder = (TextView) view.findViewById(R.id.friends_news_order);
        mTask = (TextView) view.findViewById(R.id.friends_news_task);
        mListView = (ListView) view.findViewById(R.id.friends_news_ListView);
    }

    //初始化数据
    private void initData() {
        // The adapter holds mList itself, and mList is refilled in place on each resume.
        mAdapter = new Friends_NewsList_Adapter(mContext, mList);
        mListView.setAdapter(mAdapter);
    }

    //初始化监听事件
    private void initListen() {
        mInteraction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, Friends_Interaction_Activity.class));
            }
        });
        mOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Friends_Order_Activity.class);
                intent.putExtra("type", "order");//订单消息
                startActivity(intent);
            }
        });
        mTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same target activity as the order entry; only the "type" extra differs, "task"
                // here and "order" there.
                Intent intent = new Intent(mContext, Friends_Order_Activity.class);
                intent.putExtra("type", "task");//任务消息
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, not only when the view is first created.
        getConversationList();
    }

    /**
     * 会话列表：单聊为 Type 0，讨论组为 1。
     */
    private void getConversationList() {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // The list is rebuilt from scratch, so conversations that no longer come back from
                // the client drop out of the list.
                mList.clear();
                for (int i = 0; i < conversations.size(); i++) {
                    Conversation c = conversations.get(i);
                    // Only PRIVATE maps to 0. Every other conversation type maps to 1.
                    int type = c.getConversationType() == Conversation.ConversationType.PRIVATE ? 0 : 1;
                    mList.add(new Chat_ConversationList_Beans(c.getTargetId(), c.getConversationTitle(), c.getPortraitUrl(),
                            c.getLatestMessageText(), Time_Now.getRongTime(c.getSentTime()), c.getUnreadMessageCount(), type));
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }
}
