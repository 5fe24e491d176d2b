/*
 * Shows a group chat for a discussion ID passed in the "groupId" extra and keeps a local list of
 * its member IDs. The list is filled asynchronously from the RongIM discussion and is refreshed
 * whenever an EventBus event flagged "AddUser" arrives. The add-person view hands the current list
 * to Group_AddPerson_Activity. Registration on the default EventBus happens in onCreate and is
 * removed in onDestroy, so events are received for the activity's whole lifetime.
 */
package com.velralio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.velralio.Beans.ChatEvent_Model;
import com.velralio.Beans.GroupMember;
import com.velralio.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Discussion;

/**
 * 群聊界面（"groupId" = 讨论组ID，可选"groupName"），右上角添加成员。
 */
public class Group_Chat_Activity extends AppCompatActivity {
    TextView mReturn;
    TextView mTitle;
    TextView mAddPerson;
    String groupId = "";
    /**
     * Holds only user IDs; each GroupMember is built with setUserId alone. It stays empty until
     * the first discussion lookup succeeds.
     */
    ArrayList<GroupMember> mMembers = new ArrayList<>();//当前群成员

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_chat);
        // Registering before getMembers means an "AddUser" event posted while the screen exists is
        // never missed.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        groupId = intent.getStringExtra("groupId");
        String groupName = intent.getStringExtra("groupName");
        mReturn = (TextView) findViewById(R.id.group_chat_return);
        mTitle = (TextView) findViewById(R.id.group_chat_title);
        mAddPerson = (TextView) findViewById(R.id.group_chat_addPerson);
        // When the name is null or empty, the title keeps whatever text the layout defines.
        if (groupName != null && !"".equals(groupName)) {
            mTitle.setText(groupName);
        }
        // Asynchronous: if the user taps add-person before the callback runs, an empty member list
        // is passed on.
        getMembers();

        mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAddPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Group_Chat_Activity.this, Group_AddPerson_Activity.class);
                intent.putExtra("Group", 2);
                intent.putExtra("RCGroupId", groupId);
                // Passes the list object as it stands at tap time, so the target sees only members
                // fetched so far.
                intent.putExtra("GroupUser", mMembers);
                startActivity(intent);
            }
        });
    }

    /**
     * 成员列表服务器没有提供，从融云讨论组取当前成员
     */
    private void getMembers() {
        RongIMClient.getInstance().getDiscussion(groupId, new RongIMClient.ResultCallback<Discussion>() {
            @Override
            public void onSuccess(Discussion discussion) {
                // Clearing first makes each successful lookup replace the list rather than append
                // duplicates.
                mMembers.clear();
                for (String id : discussion.getMemberIdList()) {
                    GroupMember member = new GroupMember();
                    member.setUserId(id);
                    mMembers.add(member);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // On failure the previous member list is kept unchanged.
                Log.e("RongLib", "获取讨论组成员失败" + errorCode);
            }
        });
    }

    /**
     * Group_AddPerson_Activity 添加成员成功后发出 "AddUser"，重新取成员。
     */
    @Subscribe
    public void onEvent(ChatEvent_Model model) {
        if ("AddUser".equals(model.getFlag())) {
            getMembers();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
