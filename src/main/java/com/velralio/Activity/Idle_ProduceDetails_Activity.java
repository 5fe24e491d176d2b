/*
 * Shows the details of one shared item in a single-row list and reloads it from the server each
 * time the screen resumes. onResume calls initData, which fetches the item, parses it into Shows,
 * builds one Idle_ProduceDetails_Bean from it, and puts that bean in mList behind the adapter. The
 * like toggle uses the label text as its state. onClick disables the like layout, and sendLike or
 * cancleLike re-enable it and update the first bean's liker list in place. Shows and shareUrlImage
 * from the last load feed the share, comment and buy actions.
 */
package com.velralio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.velralio.Adapter.Adapter_Idle_producedetails_Adapter;
import com.velralio.Beans.Idle_ProduceComment_Beans;
import com.velralio.Beans.Idle_ProduceDetails_Bean;
import com.velralio.Beans.Shows;
import com.velralio.Beans.ShowsCommentUser;
import com.velralio.Beans.ShowsLikeAdd;
import com.velralio.Beans.UserHead;
import com.velralio.Login_Static;
import com.velralio.R;
import com.velralio.Utils.Json_Utils;
import com.velralio.Utils.OKHttp;
import com.velralio.Utils.SubString_Utils;
import com.velralio.Views.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Idle_ProduceDetails_Activity extends AppCompatActivity {

    /**
     * ButterKnife.bind in onCreate fills these fields through the generated ViewBinder.
     */
    @Bind(R.id.buyButton)
    Button mBuyButton;
    @Bind(R.id.produceDetailsLayout)
    RelativeLayout mProduceDetailsLayout;
    @Bind(R.id.Idle_ProduceDetails_return)
    ImageView mIdle_ProduceDetails_return;
    @Bind(R.id.shareimage)
    ImageView mShareimage;
    @Bind(R.id.my_toplayout)
    RelativeLayout mMyToplayout;
    /**
     * onCreate looks this view up by the same id as mIdleDetailsListview, so both refer to one
     * ListView. The adapter is attached through this field.
     */
    ListView mListView;
    @Bind(R.id.idle_details_listview)
    ListView mIdleDetailsListview;
    @Bind(R.id.commentImage)
    ImageView mCommentImage;
    @Bind(R.id.LeaveMessageLayout)
    RelativeLayout mLeaveMessageLayout;
    @Bind(R.id.likeImage)
    ImageView mLikeImage;
    @Bind(R.id.LikeText)
    TextView mLikeText;
    @Bind(R.id.LikeLAyout)
    RelativeLayout mLikeLAyout;
    @Bind(R.id.bottomLayout)
    RelativeLayout mBottomLayout;
    /**
     * After a successful load the list holds exactly one bean. The like callbacks read and change
     * it at index 0.
     */
    List<Idle_ProduceDetails_Bean> mList;
    List<String> mNum;
    Gson mGson = new Gson();
    MyApplication mApplication = new MyApplication();
    Adapter_Idle_producedetails_Adapter mAdapter;
    /**
     * Holds the URL of the first photo from a load. It is empty until a loaded item has photos.
     */
    String shareUrlImage = "";
    String IdleID;
    /**
     * Set from each successful response and null before the first one. It is passed as the "Shows"
     * extra to the comment and buy screens.
     */
    Shows Shows;
    MyApplication mMyApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idle_producedetails);
        // Binding has to happen before the return icon's listener is set below, otherwise that
        // field would still be null.
        ButterKnife.bind(this);
        mListView = (ListView) findViewById(R.id.idle_details_listview);
        // The list is created once here, and later loads clear and refill this same instance, so
        // the adapter keeps a live reference to it.
        mList = new ArrayList<>();
        mIdle_ProduceDetails_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /*初始化数据*/
    private void initData() {

        // A flag of 1 dims the main layout to 0.9 alpha and a flag of 0 makes it opaque. Any other
        // value leaves the alpha as it was.
        if (Login_Static.flag == 1) {
            mProduceDetailsLayout.setAlpha(0.9f);
        }
        if (Login_Static.flag == 0) {
            mProduceDetailsLayout.setAlpha(1f);
        }
        mNum = new ArrayList<>();
        IdleID = getIntent().getStringExtra("IdleID");
        Log.e("testing", IdleID);
        mMyApplication = new MyApplication();
        // Asks for the item by showsId together with the current user's id. The views are only
        // updated inside onResponse.
        OkHttpUtils.get()
                .url(mMyApplication.getUrl() + "/Shows/GetShows")
                .addParams("showsId", IdleID)
                .addParams("userId", Login_Static.myUserID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error", "" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("testing", response);
                        try {
                            // A code of 0 means success, and the template part of the response is
                            // parsed into Shows. Any other code only shows a failure toast and
                            // leaves the current bean in place.
                            if (Json_Utils.getCode(response) == 0) {
                                JSONObject jsonject = new JSONObject(Json_Utils.getTemplate(response));
                                Shows = mGson.fromJson(jsonject.toString(), Shows.class);
                                List<String> imageStrinig3 = new ArrayList<>();
                                if (Shows.getShowsPhoto() != null) {
                                    // showsPhoto is a comma-separated list. For example, "a,b"
                                    // gives two image URLs built through
                                    // SubString_Utils.getImageUrl, and the first of them also
                                    // becomes the share image.
                                    String imag[] = Shows.getShowsPhoto().split(",");
                                    Log.e("length", "" + imag.length);
                                    for (int m = 0; m < imag.length; m++) {
                                        imageStrinig3.add(SubString_Utils.getImageUrl(imag[m]));
                                        if (m == 0) {
                                            shareUrlImage = SubString_Utils.getImageUrl(imag[m]);
                                        }

                                    }
                                }

                                List<Idle_ProduceComment_Beans> workComment_beanes = new ArrayList<Idle_ProduceComment_Beans>();

                                if (Shows.getCommentUser() != null) {
                                    Log.e("length", "" + Shows.getCommentUser().size());
                                    for (int i = 0; i < Shows.getCommentUser().size(); i++) {
                                        Idle_ProduceComment_Beans beans;
                                        ShowsCommentUser mShowsCommentUser = Shows.getCommentUser().get(i);
                                        // An empty target nickname marks a plain comment: the
                                        // commenter fills the first two fields and the reply
                                        // fields are empty. Otherwise it is a reply, with the
                                        // target user first and the commenter second.
                                        if (mShowsCommentUser.getTargetUserNickName().equals("")) {
                                            beans = new Idle_ProduceComment_Beans(mShowsCommentUser.getUser().getUserId(), mShowsCommentUser.getUser().getNickName(), "", "",
                                                    mShowsCommentUser.getContent(), SubString_Utils.getImageUrl(mShowsCommentUser.getUser().getPortrait()), mShowsCommentUser.getRecordTime());
                                        } else {
                                            beans = new Idle_ProduceComment_Beans(mShowsCommentUser.getTargetUserId(), mShowsCommentUser.getTargetUserNickName(),
                                                    mShowsCommentUser.getUser().getUserId(), mShowsCommentUser.getUser().getNickName(),
                                                    mShowsCommentUser.getContent(), SubString_Utils.getImageUrl(mShowsCommentUser.getUser().getPortrait()), mShowsCommentUser.getRecordTime());
                                        }
                                        workComment_beanes.add(beans);
                                    }
                                }
                                // Buying is disabled for the user's own item and whenever the
                                // price or the amount is 0. For example, a price of 50 with an
                                // amount of 0 still disables it.
                                if (Shows.getUser().getUserId().equals(Login_Static.myUserID) || Shows.getPrice() == 0 || Shows.getAmount() == 0) {
                                    mBuyButton.setEnabled(false);
                                } else {
                                    mBuyButton.setEnabled(true);
                                }

                                if (Shows.getLikeUser() != null) {
                                    for (int i = 0; i < Shows.getLikeUser().size(); i++) {
                                        // When the current user is among the likers, the label is
                                        // set to the liked text, which onClick later reads to
                                        // choose unlike.
                                        if (Shows.getLikeUser().get(i).getUserId().equals(Login_Static.myUserID)) {
                                            mLikeText.setText("已赞");
                                        }
                                    }
                                }
                                // The owner's user id is passed twice, and the publish time and
                                // amount are turned into strings.
                                Idle_ProduceDetails_Bean bean = new Idle_ProduceDetails_Bean(
                                        Shows.getUser().getUserId(),
                                        Shows.getUser().getNickName(),
                                        "" + Shows.getPublishTime(),
                                        SubString_Utils.getImageUrl(Shows.getUser().getPortrait()),
                                        Shows.getTitle(),
                                        Shows.getInfos(),
                                        Shows.getPrice(),
                                        Shows.getAddress(),
                                        imageStrinig3,
                                        Shows.getLikeUser(),
                                        Shows.getViews(),
                                        workComment_beanes,
                                        Shows.getUser().getUserId(), Shows.getAmount() + "");
                                // initData runs on every onResume. The old bean stays until its
                                // replacement is here, and the list keeps a single bean.
                                mList.clear();
                                mList.add(bean);
                                // The adapter is created on the first successful load, and later
                                // loads only notify it. A non-null mAdapter therefore means a load
                                // has succeeded, which the like click checks.
                                if (mAdapter == null) {
                                    mAdapter = new Adapter_Idle_producedetails_Adapter(Idle_ProduceDetails_Activity.this, mList);
                                    mListView.setAdapter(mAdapter);
                                } else {
                                    mAdapter.notifyDataSetChanged();
                                }
                                Log.e("Shows", Shows.getTitle());
                            } else {
                                Toast.makeText(Idle_ProduceDetails_Activity.this, "获取失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /*喜欢*/
    public void sendLike() {

        // The request body is the JSON form of ShowsLikeAdd with the user, the item and type 1.
        ShowsLikeAdd mShowsLikeAdd = new ShowsLikeAdd();
        mShowsLikeAdd.setUserId(Login_Static.myUserID);
        mShowsLikeAdd.setShowsId(IdleID);
        mShowsLikeAdd.setType(1);
        String data = mGson.toJson(mShowsLikeAdd);
        Log.e("data", data);
        OKHttp.OkHttpPost("/Shows/AddShowsLike", "", data, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("testing", "错误");
                mLikeLAyout.setEnabled(true);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("testing", "changeNickName:" + response);
                try {
                    // On success the current user's head, built from Login_Static.mAccount, is
                    // appended to the first bean's liker list, which is created first if it is
                    // null. This lets the adapter show the new liker without a reload.
                    if (Json_Utils.getCode(response) == 0) {
                        mLikeText.setText("已赞");
                        UserHead mUser = new UserHead();
                        mUser.setUserId(Login_Static.myUserID);
                        mUser.setNickName(Login_Static.mAccount.getNickName());
                        mUser.setPortrait(Login_Static.mAccount.getPortrait());
                        if (mList.get(0).getPicLikeString() == null) {
                            List<UserHead> mUserHeads = new ArrayList<>();
                            mList.get(0).setPicLikeString(mUserHeads);
                        }
                        mList.get(0).getPicLikeString().add(mUser);
                        mAdapter.notifyDataSetChanged();
                    }
                    // The layout is re-enabled whatever the code, so the user can tap again.
                    // onError and the catch block do the same.
                    mLikeLAyout.setEnabled(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mLikeLAyout.setEnabled(true);
                }
            }
        });
    }

    private void cancleLike() {

        // The unlike request is a GET with the same showsId and userId and the same type 1 that
        // sendLike sends.
        OkHttpUtils.get()
                .url(mApplication.getUrl() + "/Shows/DelShowsLike")
                .addParams("showsId", IdleID)
                .addParams("userId", Login_Static.myUserID)
                .addParams("type", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mLikeLAyout.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("testing", response);
                        try {
                            if (Json_Utils.getCode(response) == 0) {
                                mLikeText.setText("点赞");
                                // The null check runs on every pass, and entries whose user id
                                // matches the current user are removed from the local list.
                                for (int j = 0; mList.get(0).getPicLikeString() != null && j < mList.get(0).getPicLikeString().size(); j++) {
                                    if (mList.get(0).getPicLikeString().get(j).getUserId().equals(Login_Static.myUserID)) {
                                        mList.get(0).getPicLikeString().remove(j);
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                            mLikeLAyout.setEnabled(true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mLikeLAyout.setEnabled(true);
                        }
                    }
                });
    }

    /**
     * One handler serves the views listed here, and the generated ViewBinder attaches their
     * listeners. LikeText has no case in the switch, so a tap on it does nothing here.
     */
    @OnClick({R.id.shareimage, R.id.LeaveMessageLayout, R.id.LikeLAyout, R.id.buyButton, R.id.LikeText})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.shareimage:
                showShare();
                break;
            case R.id.LeaveMessageLayout:
                intent = new Intent(this, Commeny_Activity.class);
                intent.putExtra("Shows", Shows);
                startActivity(intent);
                break;
            case R.id.LikeLAyout:
                // Nothing to like until the item has loaded.
                if (mAdapter == null) {
                    break;
                }
                // Disabling the layout stops further taps until the request finishes, and both
                // request methods re-enable it.
                mLikeLAyout.setEnabled(false);
                // The label text is the like state. "点赞" sends a like, and any other text cancels
                // the like.
                if (mLikeText.getText().equals("点赞")) {
                    sendLike();
                } else {
                    cancleLike();
                }
                break;
            case R.id.buyButton:
                intent = new Intent(this, BuyProduce_Activity.class);
                intent.putExtra("Shows", Shows);
                // onResume runs again when the buy screen returns, so the item, including its
                // amount and the buy button's state, is reloaded.
                startActivityForResult(intent, 0);
                break;
        }
    }

    private void showShare() {
        // Uses Shows and shareUrlImage from the last load, so nothing is shared before one
        // succeeded. shareUrlImage stays at its previous value when an item has no photos.
        if (Shows == null) {
            return;
        }
        // The SDK is initialised before the share dialog is built.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
        oks.setTitle(Shows.getTitle());
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl("http://www.sample-app.example/home/download");
        // text是分享文本，所有平台都需要这个字段
        oks.setText(Shows.getInfos());
        // This is the first photo URL from the most recent load that had photos.
        oks.setImageUrl(shareUrlImage);
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl("http://www.sample-app.example/home/download");
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment(" ");
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite("示例应用");
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl("http://www.sample-app.example/home/download");
        // 启动分享GUI
        oks.show(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the item is fetched here rather than in onCreate, returning from the comment or
        // buy screens refreshes the comments, likes and amount.
        initData();

    }

}
