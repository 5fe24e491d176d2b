/*
 * Shows the settings screen for one private chat, for the peer whose id comes from the launching
 * Intent. It loads the do-not-disturb and pin switches from per-peer preferences, fetches the
 * peer's remark name and portrait over HTTP, and wires clicks that call RongIMClient to pin the
 * chat, change its notification status or clear its messages. After loading, a switch changes only
 * inside the client's success callback, which updates the flag field, the switch image and the
 * saved preference together, so the three stay in step. Clearing starts from a bottom popup and,
 * on success, posts a ChatEvent_Model on the default EventBus. mDialog is the one hint dialog
 * shared by the clearing and error paths.
 */
package com.velralio.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.velralio.Beans.ChatEvent_Model;
import com.velralio.Beans.UserFriendRemark;
import com.velralio.Login_Static;
import com.velralio.R;
import com.velralio.Utils.Json_Utils;
import com.velralio.Utils.MySystemBarTintManage_Utils;
import com.velralio.Utils.SaveSharedPreferences;
import com.velralio.Utils.SubString_Utils;
import com.velralio.Views.HintText_Dialog;
import com.velralio.Views.MyApplication;
import com.velralio.Views.PicpupWindow_2;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class Chat_Setting_Activity extends AppCompatActivity {
    ImageView mReturn;
    ImageView mMakeTop;
    ImageView mMessage;
    SimpleDraweeView mHeader;
    TextView mName;
    ImageView mAddGroup;

    RelativeLayout mClear;
    /**
     * A new popup is built on each tap of the clear row, and itemsOnClick dismisses whichever one
     * this field holds, so it is only touched after a popup has been shown.
     */
    PicpupWindow_2 mPopWindow;
    Intent mIntent;
    /**
     * Set in initData from the Intent; every preference key, server query and RongIMClient call on
     * this screen is scoped by this peer id.
     */
    String userId = "";// 对方ID
    /**
     * Holds only "on" or "off" once initData has run, and the click handler reads it to request
     * the opposite state.
     */
    String Message_Flag = "off";//是否免打扰
    String MakeTop_Flag = "off";//是否置顶
    /**
     * One hint dialog reused by clearing and by notification errors; each path shows it and
     * dismisses it 2000 ms later through a Handler.
     */
    Dialog mDialog;
    SaveSharedPreferences mSave = new SaveSharedPreferences();
    /**
     * Used here only for getUrl, which supplies the base address for the remark request.
     */
    MyApplication mMyApplication = new MyApplication();
    Gson mGson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_setting);
        Login_Static.mPlaceActivity.add(this);
        //状态栏
        new MySystemBarTintManage_Utils().setSystemBarTintManage(this, R.color.app_topColor);
        // Order matters: initData sets images on the views that initView finds, and the listeners
        // added afterwards read flags that initData has already normalized.
        initView();
        initData();
        initListen();

    }

    private void initView() {
        mReturn = findViewById(R.id.chat_Setting_return);
        mMakeTop = findViewById(R.id.chat_Setting_MakeTop);
        mMessage = findViewById(R.id.chat_Setting_Message);//是否免打扰
        mClear = findViewById(R.id.chat_Setting_clear);
        mHeader = findViewById(R.id.chat_Setting_Header);
        mName = findViewById(R.id.chat_Setting_Name);
        mAddGroup =findViewById(R.id.chat_Setting_AddGroup);
        // Created once and kept for the screen's lifetime, so later callbacks and onDestroy show
        // or dismiss this same instance.
        mDialog = new HintText_Dialog(this, R.style.MyDialog);
    }

    private void initData() {
        mIntent = getIntent();
        // Preference keys are the peer id plus a suffix, for example id "42" gives
        // "42Message_Flag" and "42MakeTop_Flag", so each chat keeps its own switches.
        userId = mIntent.getStringExtra("UserId");
        //是否免打扰
        Message_Flag = mSave.Get_PREFS(this, userId + "Message_Flag");
        // Any stored value other than "on", including a missing one, takes the else branch and is
        // rewritten as "off".
        if ("on".equals(Message_Flag)) {//on:免打扰，off:打扰
            Message_Flag = "on";
            mMessage.setImageResource(R.drawable.switch_on);
        } else {
            Message_Flag = "off";
            mMessage.setImageResource(R.drawable.switch_off);
        }
        //是否置顶
        MakeTop_Flag = mSave.Get_PREFS(this, userId + "MakeTop_Flag");
        if ("on".equals(MakeTop_Flag)) {//on:置顶，off，非置顶
            MakeTop_Flag = "on";
            mMakeTop.setImageResource(R.drawable.switch_on);
        } else {
            MakeTop_Flag = "off";
            mMakeTop.setImageResource(R.drawable.switch_off);
        }
        //用户信息
        getFriendRemark();
    }

    private void initListen() {
        mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow = new PicpupWindow_2(Chat_Setting_Activity.this, itemsOnClick);
                mPopWindow.setAnimationStyle(R.style.PopupAnimation);
                // The popup is anchored at the bottom centre of the chat_Setting_Parents view with
                // no offset.
                mPopWindow.showAtLocation(findViewById(R.id.chat_Setting_Parents), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        mMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a request is sent here; the flag and image flip when the client reports
                // success, so a failed call leaves the switch showing its old state.
                if ("on".equals(Message_Flag)) {//on:免打扰，off:打扰
                    Log.e("Rongyun", "关闭便打扰");
                    setNofic(false);
                } else {
                    Log.e("Rongyun", "开启便打扰");
                    setNofic(true);
                }
            }
        });
        mMakeTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("on".equals(MakeTop_Flag)) {//on:置顶，off，非置顶
                    // Same scheme as the notification switch: the opposite of MakeTop_Flag is
                    // requested and applied only on success.
                    setToTop(false);
                } else {
                    setToTop(true);
                }
            }
        });
        mAddGroup.setOnClickListener(new View.OnClickListener() {
            @Override//添加一个好友到群中
            public void onClick(View v) {
                Intent intent = new Intent(Chat_Setting_Activity.this, Group_AddPerson_Activity.class);
                // The peer id goes under the extra "ID", and request code 1 marks the result
                // coming back from that screen.
                intent.putExtra("ID", userId);//邀请人的ID
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * 得到朋友备注信息
     */
    private void getFriendRemark() {
        // Sends a GET to the base URL plus /User/GetUserFriendRemark with the logged-in user as
        // userid and the peer as targetuserid; a network error is only logged.
        OkHttpUtils.get()
                .url(mMyApplication.getUrl() + "/User/GetUserFriendRemark")
                .addParams("userid", Login_Static.myUserID)
                .addParams("targetuserid", userId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("testing", "获取备注信息失败" + e.toString());

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("testing", "获取备注信息" + response);
                        try {
                            // Only code 0 is handled; any other code leaves the header and name as
                            // the layout set them.
                            if (Json_Utils.getCode(response) == 0) {//获取成功
                                UserFriendRemark bean = mGson
                                        .fromJson(Json_Utils.getTemplate(response), UserFriendRemark.class);
                                // The portrait can come back as a real null or as the literal text
                                // "null"; both set an empty Uri on the header instead of building
                                // an image URL.
                                if (!"null".equals(bean.getPortrait()) && null != bean.getPortrait()) {
                                    mHeader.setImageURI(Uri.parse(SubString_Utils.getImageUrl(bean.getPortrait())));
                                } else {
                                    mHeader.setImageURI(Uri.parse(""));
                                }
                                mName.setText(bean.getName());
                            }
                        } catch (JSONException e) {
                            // A malformed response is only printed, so the screen keeps its
                            // default header and name.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 该会话是否置顶
     */
    private void setToTop(final boolean flag) {
        // Asks RongIMClient to pin or unpin the private conversation with this peer, where flag is
        // the state wanted, not the current one.
        RongIMClient.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE,
                userId, flag, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        Log.e("RongYun", "置顶成功");
                        // A false result is treated as no change: the flag, the image and the
                        // stored preference are all left as they were.
                        if (aBoolean) {
                            if (!flag) {//取消置顶
                                MakeTop_Flag = "off";//on:置顶，off：不置顶
                                mMakeTop.setImageResource(R.drawable.switch_off);
                                // Saving the new state lets initData restore the same switch
                                // position the next time the screen opens.
                                mSave.Save_PREFS(Chat_Setting_Activity.this, userId + "MakeTop_Flag", MakeTop_Flag);
                            } else {//置顶
                                MakeTop_Flag = "on";
                                mMakeTop.setImageResource(R.drawable.switch_on);
                                mSave.Save_PREFS(Chat_Setting_Activity.this, userId + "MakeTop_Flag", MakeTop_Flag);
                            }
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Log.e("RongYun", "置顶失败");
                    }
                });
    }


    /**
     * 设置便打扰
     */
    private void setNofic(boolean flag) {
        if (flag) {//true 设置为便打扰
            // true maps to DO_NOT_DISTURB and false to NOTIFY; the success callbacks set the flag
            // from the branch taken, not from the status the client passes back.
            RongIMClient.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE,
                    userId, Conversation.ConversationNotificationStatus.DO_NOT_DISTURB,
                    new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {

                        @Override
                        public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                            Message_Flag = "on";//on:免打扰，off:打扰
                            mMessage.setImageResource(R.drawable.switch_on);
                            mSave.Save_PREFS(Chat_Setting_Activity.this, userId + "Message_Flag", Message_Flag);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {//网络异常
                            // On failure the shared dialog shows a network error hint, and the
                            // flag, image and preference stay unchanged.
                            mDialog.show();
                            new HintText_Dialog(Chat_Setting_Activity.this, "网络异常", "fail");
                            // A Handler built with no arguments posts to the calling thread's
                            // Looper; the runnable hides the dialog after 2000 ms.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mDialog.dismiss();
                                }
                            }, 2000);//2秒后启动
                        }
                    });
        } else {//false 取消便打扰
            // Clearing do-not-disturb restores the NOTIFY status and, on success, stores "off" for
            // this peer.
            RongIMClient.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE,
                    userId, Conversation.ConversationNotificationStatus.NOTIFY,
                    new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {

                        @Override
                        public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                            Message_Flag = "off";
                            mMessage.setImageResource(R.drawable.switch_off);
                            mSave.Save_PREFS(Chat_Setting_Activity.this, userId + "Message_Flag", Message_Flag);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {//网络异常
                            mDialog.show();
                            new HintText_Dialog(Chat_Setting_Activity.this, "网络异常", "fail");
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mDialog.dismiss();
                                }
                            }, 2000);//2秒后启动
                        }
                    });
        }
    }

    //清除聊天记录弹窗的点击监听
    public View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.Chat_Clear:
                    // The dialog is shown before the asynchronous clear so that it covers the wait
                    // until a callback replaces its hint.
                    mDialog.show();
                    new HintText_Dialog(Chat_Setting_Activity.this, "清除...", "");
                    // Removes the messages of the private conversation with this peer through
                    // RongIMClient; the result arrives in one of the two callbacks below.
                    RongIMClient.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, userId, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            // Only a true result counts as success; a false result and onError
                            // both show the fail hint and post no event.
                            if (aBoolean) {
                                new HintText_Dialog(Chat_Setting_Activity.this, "清除成功", "success");
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        mDialog.dismiss();
                                        // The clear event is posted only after success and only
                                        // once the hint has been dismissed, so subscribers hear of
                                        // it 2000 ms after the clear finishes.
                                        EventBus.getDefault().post(new ChatEvent_Model("1", "clear"));
                                    }
                                }, 2000);//2秒后启动
                            } else {
                                new HintText_Dialog(Chat_Setting_Activity.this, "清除失败", "fail");
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        mDialog.dismiss();
                                    }
                                }, 2000);//2秒后启动
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            new HintText_Dialog(Chat_Setting_Activity.this, "清除失败", "fail");
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mDialog.dismiss();
                                }
                            }, 2000);//2秒后启动
                        }
                    });
                    break;
                default:
                    break;
            }
            // The popup closes right after any item tap, including ids the switch does not handle,
            // while a clear already started carries on in the background.
            mPopWindow.dismiss();
        }
    };

    @Override
    protected void onDestroy() {
        // A hint still waiting for its delayed dismiss goes with the screen.
        mDialog.dismiss();
        // The shared dialog is dismissed before the activity is torn down, since a delayed dismiss
        // may still be pending.
        super.onDestroy();
    }
}
