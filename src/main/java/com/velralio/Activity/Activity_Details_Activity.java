/*
 * Shows one activity's details loaded from the server and lets the user act on it. inData fetches
 * the activity by the id passed in the intent and fills the header views, the image-and-text list
 * and the participant list. It then uses the sponsor id to decide whether the edit link or the
 * sign-up bar is shown. onClick routes taps by view id: the visibility switch calls
 * ChangeActivityVisible, and the sign-up button uses its own label to choose between getState,
 * which checks real-name status before asking for a phone number and signing up, and cancleSignUp.
 * Request outcomes are reported through showError, which shows a hint, closes the shared dialog
 * after two seconds and may close the screen.
 */
package com.velralio.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.velralio.Adapter.ActivityDetails_ImageText_Adapter;
import com.velralio.Adapter.ActivityDetails_User_Adapter;
import com.velralio.Beans.Activity;
import com.velralio.Beans.ActivityDetailsUser_Beans;
import com.velralio.Beans.ActivityDetails_Beans;
import com.velralio.Beans.UserAuthentication;
import com.velralio.Beans.UserInfoTag;
import com.velralio.Login_Static;
import com.velralio.R;
import com.velralio.Utils.Emoji_Change;
import com.velralio.Utils.Emoji_Map;
import com.velralio.Utils.Json_Utils;
import com.velralio.Utils.SubString_Utils;
import com.velralio.Utils.Verification_Utils;
import com.velralio.Views.Dialog_Editext;
import com.velralio.Views.Dialog_Hint;
import com.velralio.Views.HintText_Dialog;
import com.velralio.Views.MyApplication;
import com.velralio.Views.MyListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Details_Activity extends AppCompatActivity {
    @Bind(R.id.Activity_return)
    ImageView mActivityReturn;
    @Bind(R.id.Activity_edit)
    TextView mActivityEdit;
    @Bind(R.id.ActivityDetails_image)
    SimpleDraweeView mActivityDetailsImage;
    @Bind(R.id.ActivityDetails_username)
    TextView mActivityDetailsUsername;
    @Bind(R.id.TitleText)
    TextView mTitleText;
    @Bind(R.id.TimeText)
    TextView mTimeText;
    @Bind(R.id.looknum)
    TextView looknum;
    @Bind(R.id.AddressText)
    TextView mAddressText;
    @Bind(R.id.Activity_details_listview)
    MyListView mActivityDetailsListview;
    @Bind(R.id.personNum)
    TextView mPersonNum;
    @Bind(R.id.Activity_persondetails_listview)
    MyListView mActivityPersondetailsListview;
    @Bind(R.id.Mysignup)
    Button mMysignup;
    @Bind(R.id.bottomLayout)
    RelativeLayout bottomLayout;
    @Bind(R.id.BabyisLook)
    ImageView mBabyisLook;
    @Bind(R.id.ActivityDetailsLayout)
    RelativeLayout mActivityDetailsLayout;
    /**
     * Image-and-text rows for the first list; inData appends to it, so callers clear it before
     * reloading.
     */
    List<ActivityDetails_Beans> mList;
    /**
     * Participant rows; inData assigns a fresh list after starting its request and before the
     * response is parsed, so each load fills an empty one.
     */
    List<ActivityDetailsUser_Beans> mListuser;
    /**
     * Parsed server record; it stays null until the first successful load, which the edit click
     * checks.
     */
    Activity activity;
    String activityId;
    MyApplication mMyApplication=new MyApplication();
    int isBabyLook=0;   //0代表不可见  1代表可见
    Gson mGson = new Gson();
    MyApplication mApplication=new MyApplication();
    Emoji_Change mEmoji_change=new Emoji_Change();
    /**
     * Shared hint dialog created once in onCreate; callers show it and showError's delayed task
     * dismisses it.
     */
    Dialog dialog;
    /**
     * Kept in a field so its own button listener can dismiss it.
     */
    Dialog_Hint hintText_dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activitydetails);
        ButterKnife.bind(this);
        // Created before inData so every later callback can show it.
        dialog=new HintText_Dialog(this,R.style.MyDialog);
        // The id is null if the caller sent no such extra; it is passed unchanged to every
        // request.
        activityId = getIntent().getStringExtra("activityId");
        mList = new ArrayList<>();
        // inData only starts the load; the views fill in when the response comes back.
        inData();
        initLister();

    }
    private void initLister() {

    }

    /**
     * 更改活动是否可见状态
     */
    public void ChangeActivityVisible(){
        Log.e("ChangeActivityVisible",activityId+"  "+   Login_Static.mAccount.getAccountId()+"  "+isBabyLook);
        // Sends the value isBabyLook already holds, so onClick must flip the field before calling;
        // isShow goes out as the text 0 or 1.
        OkHttpUtils.get().url(mApplication.getUrl()+"/Activity/ChangeActivityVisible")
                .addParams("activityId",activityId)
                .addParams("accountId",Login_Static.mAccount.getAccountId())
                .addParams("isShow",isBabyLook+"")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request puts the switch back, since the server still holds the old
                // value.
                visibleNotSaved();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("testing",response);
                try {
                    // A code of 0 counts as saved and the switch keeps its new state; any other
                    // code undoes it, while a JSON error only prints the trace and leaves the
                    // flipped state.
                    if (Json_Utils.getCode(response)==0){
                        dialog.show();
                        showError("设置成功",1);
                    }else{
                        visibleNotSaved();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * The server kept the old visibility: the switch goes back to the state it still holds, and
     * the failure is shown.
     */
    private void visibleNotSaved() {
        // 1 - x turns 1 into 0 and 0 into 1, so this works from either starting state.
        isBabyLook = 1 - isBabyLook;
        mBabyisLook.setImageResource(isBabyLook == 1 ? R.drawable.switch_on : R.drawable.switch_off);
        dialog.show();
        showError("设置失败",0);
    }

    private void inData() {
        Log.e("activityId", activityId);
        Log.e("currentUserId", Login_Static.myUserID);

        // On network failure nothing is shown and the views keep their layout defaults.
        OkHttpUtils.get().url(mApplication.getUrl()+"/Activity/GetActivityInfo").addParams("activityId", activityId).addParams("currentUserId", Login_Static.myUserID).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {//联网成功后将数据解析
                Log.e("testing", response);
                try {
                    if (Json_Utils.getCode(response)==0){
                        // getTemplate yields the payload object, which Gson maps onto the Activity
                        // bean.
                        JSONObject jsonObject=new JSONObject(Json_Utils.getTemplate(response));
                        Log.e("baby",""+jsonObject.length());
                    activity=mGson.fromJson(jsonObject.toString(),Activity.class);

                    // The portrait path is turned into a full address by getImageUrl and loaded
                    // into the drawee view.
                    Uri mUri = Uri.parse(SubString_Utils.getImageUrl(activity.getSponsor().getPortrait()));
                    mActivityDetailsImage.setImageURI(mUri);//头像
                    mActivityDetailsUsername.setText(activity.getSponsor().getNickName());
                    // Title and location both pass through ChangeEmoji and then Emojichange before
                    // display.
                    mTitleText.setText(Emoji_Map.Emojichange(Activity_Details_Activity.this,mEmoji_change.ChangeEmoji(activity.getTitle())));
                    // Each time string is cut to its first 16 characters and the two are joined by
                    // 至; a string shorter than 16 characters throws
                    // StringIndexOutOfBoundsException, which the JSONException handler does not
                    // catch.
                    mTimeText.setText(activity.getBeginTimeStr().substring(0,16)+"至"+activity.getEndTimeStr().substring(0,16));
                    mAddressText.setText(Emoji_Map.Emojichange(Activity_Details_Activity.this,mEmoji_change.ChangeEmoji(activity.getLocation())));
                    mPersonNum.setText("已报名：" + activity.getParticipantCount());
                    // The switch image and isBabyLook are both set from the server flag, so the
                    // next tap sends the opposite value.
                    if (activity.isIsShow()==true){
                        mBabyisLook.setImageResource(R.drawable.switch_on);
                        isBabyLook=1;
                    }else{
                        mBabyisLook.setImageResource(R.drawable.switch_off);
                        isBabyLook=0;
                    }
                    looknum.setText(activity.getViews()+"");
                    List<String> imageUrls = new ArrayList<>();
                    if (activity.getImgs()!=null){
                        // Images arrive as one comma-separated string; for example "a.jpg,b.jpg"
                        // yields two addresses and so two rows.
                        String[]imageArray=activity.getImgs().split(",");
                        Log.e("",""+imageArray.length);
                        for (int m=0;m<imageArray.length;m++){
                            imageUrls.add(SubString_Utils.getImageUrl(imageArray[m]));
                        }
                    }

                    //将活动详情的图和文字分别写到一个bean中，放到一个集合里面去
                    for (int j = 0; j < imageUrls.size(); j++) {

                        // Every row pairs one image with the same getInfos text, so N images give
                        // N rows and no images give no rows.
                        ActivityDetails_Beans imageBean = new ActivityDetails_Beans(imageUrls.get(j), activity.getInfos());
                        mList.add(imageBean);
                    }
                    // The loop trusts getParticipantCount and reads getParticipant() by index, so
                    // that list must hold at least that many entries.
                    for (int i = 0; i < activity.getParticipantCount(); i++) {
                        UserInfoTag mUser = activity.getParticipant().get(i).getUserInfo();
                        // When the current user is among the participants the button reads 取消报名,
                        // and onClick later picks the cancel path from that label.
                        if (mUser.getUserId().equals(Login_Static.myUserID)) {
                            mMysignup.setText("取消报名");
                        }
                            // Each row stores the sponsor's id together with the participant's
                            // portrait address, nickname and sign-up phone number.
                            ActivityDetailsUser_Beans mBean = new ActivityDetailsUser_Beans(activity.getSponsor().getUserId(), SubString_Utils.getImageUrl(mUser.getPortrait()), mUser.getNickName(), null,activity.getParticipant().get(i).getSignMobile());
                            mListuser.add(mBean);
                    }

                    // Both adapters are rebuilt on each load, so a reload after sign-up or cancel
                    // replaces both lists.
                    ActivityDetails_ImageText_Adapter mAdapter = new ActivityDetails_ImageText_Adapter(Activity_Details_Activity.this, mList);
                    mActivityDetailsListview.setAdapter(mAdapter);
                    ActivityDetails_User_Adapter mUserAdapter = new ActivityDetails_User_Adapter(Activity_Details_Activity.this, mListuser);
                    mActivityPersondetailsListview.setAdapter(mUserAdapter);
                    // The sponsor gets the edit link; anyone else gets the bottom bar with the
                    // sign-up button.
                    if (Login_Static.myUserID.equals(activity.getSponsor().getUserId())) {
                        mActivityEdit.setVisibility(View.VISIBLE);
                    }else {
                        bottomLayout.setVisibility(View.VISIBLE);
                        mMysignup.setVisibility(View.VISIBLE);
                    }

                }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
        Log.e("activityId",""+activityId);

        // Alpha follows Login_Static.flag: 1 gives 0.9, 0 gives 1, and any other value leaves it
        // unchanged.
        if (Login_Static.flag==1){
            mActivityDetailsLayout.setAlpha(0.9f);
        }
        if (Login_Static.flag == 0) {
            mActivityDetailsLayout.setAlpha(1f);
        }
        //设置透明度
        mListuser = new ArrayList<>();
    }

    @OnClick({R.id.Activity_return, R.id.Activity_edit,R.id.ActivityDetails_image,R.id.BabyisLook,R.id.Mysignup})
    public void onClick(View view) {
        // Views are told apart by id; the portrait image is also bound to this method but falls to
        // default and does nothing.
        switch (view.getId()) {
            case R.id.Activity_return:
                finish();
                break;
            case R.id.Activity_edit:
                // Before the first load has succeeded activity is null and the tap is ignored.
                if (activity!=null){
                    Intent mIntent = new Intent(this, Release_Activity_Activity.class);
                    // The whole Activity bean travels as an extra, so it must be Serializable or
                    // Parcelable.
                    mIntent.putExtra("activity", activity);
                    startActivity(mIntent);
                }
                break;
            case R.id.BabyisLook:  //宝宝是否可见
                // The field and image change before the request goes out; ChangeActivityVisible
                // sends the new value, and visibleNotSaved reverts both if the server refuses.
                if (isBabyLook ==1) {
                    mBabyisLook.setImageResource(R.drawable.switch_off);
                    isBabyLook =0;
                    ChangeActivityVisible();
                }else {
                    isBabyLook =1;
                    mBabyisLook.setImageResource(R.drawable.switch_on);
                    ChangeActivityVisible();
                }
                break;
            case R.id.Mysignup:   //我要报名
                // The label drives the choice: inData sets 取消报名 when the user already takes part,
                // and a successful cancel sets it back to 我要报名; any other label does nothing.
                if(mMysignup.getText().equals("我要报名")){
                 getState();
                }else if (mMysignup.getText().equals("取消报名")){
                    cancleSignUp(activityId, Login_Static.mAccount.getAccountId());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 交互弹窗
     */
    public void showError(String errorString, final int status) {
        // Status picks the dialog style: 1 is success, 2 is success plus the cancel label, 0 is
        // fail; any other status leaves isString null.
        String isString = null;
        if (status == 1) {
            isString = "success";
        }
        if (status == 2) {
            isString = "success";
            mMysignup.setText("取消报名");
        }
        if (status == 0) {
            isString = "fail";
        }
        // A new HintText_Dialog is built from the text and style; the one dismissed below is the
        // shared field dialog.
        new HintText_Dialog(this, errorString,isString);
        // After 2000 ms the shared dialog closes, and for status 2 the screen closes too.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (status == 2) {
                    finish();
                }
                dialog.dismiss();
            }
        }, 2000);
    }

    /**
     * 取消报名
     */
    private void cancleSignUp(String mActivityId, String accountId) {
        // Shows the progress text while the cancel request runs; showError reports the outcome and
        // dismisses it.
        dialog.show();
        new HintText_Dialog(this, "正在取消报名...","");
        // Cancel is keyed by account id, while sign-up in getState sends the user id.
        OkHttpUtils.get().url(mApplication.getUrl()+"/Activity/UndoParticipateActivity").addParams("activityId", mActivityId).addParams("accountId", accountId).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("onError","" + e.getMessage());
                showError("取消报名失败",0);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("testing",response);
               try {
                   if (Json_Utils.getCode(response)==0){
                       mMysignup.setText("我要报名");
                       // mList is cleared first because inData appends image rows; without it
                       // every row would appear twice.
                       mList.clear();
                       inData();
                       // showError runs right away, while inData's request is still pending.
                       showError("取消报名成功",1);
                   }else{
                       showError("取消报名失败",0);
                   }
               } catch (JSONException e) {
                   e.printStackTrace();
               }
            }
        });
    }
    /**
     * 获取当前用户实名认证状态，通过后报名
     */
    private void getState() {
        // Only users whose real-name record is approved reach the phone prompt.
        OkHttpUtils.get().url(mMyApplication.getUrl()+"/User/GetAuthen").addParams("userId", Login_Static.myUserID).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("testing", "获取用户实名认证失败" + e.toString());
                dialog.show();
                showError("获取实名认证信息失败", 0);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("testing", "获取用户实名认证" + response);

             try {
                 if (Json_Utils.getCode(response)==0){
                     UserAuthentication bean = mGson.fromJson(Json_Utils.getTemplate(response), UserAuthentication.class);
                     // A user id that is null, the text "null" or empty means no record exists, so
                     // the user is offered the real-name page instead.
                     if (bean.getUserId() == null || "null".equals(bean.getUserId()) || "".equals(bean.getUserId())) {
                         hintText_dialog = new Dialog_Hint(Activity_Details_Activity.this, 0, "还未进行实名认证，是否前往认证?", new View.OnClickListener() {
                             @Override
                             public void onClick(View view) {
                                 hintText_dialog.dismiss();
                                 Intent intent = new Intent(Activity_Details_Activity.this, My_Information_RealName_Activity.class);
                                 startActivity(intent);
                             }
                         });
                         hintText_dialog.show();
                     } else {

                         // isAuthenticated 0 reports not passed, 1 asks for a phone number, 2
                         // reports the review still in progress; any other value shows nothing.
                         if (bean.getIsAuthenticated() == 0) {
                             dialog.show();
                             showError("实名认证未通过", 0);
                         } else if (bean.getIsAuthenticated() == 1) {
                             // Dialog_Editext hands the typed text to getEditText once the user
                             // confirms.
                             Dialog_Editext mDialog=new Dialog_Editext(Activity_Details_Activity.this, 0, "请输入手机号", "手机号不可为空","输入手机号", new Dialog_Editext.EditTextContent() {
                                 @Override
                                 public void getEditText(String st) {
                                     // The number must pass checkMobileNumber before any request
                                     // is sent; otherwise only the format error is shown.
                                     if (Verification_Utils.checkMobileNumber(st)) {
                                         dialog.show();
                                         new HintText_Dialog(Activity_Details_Activity.this, "正在报名...","");
                                         Log.e("url",mApplication.getUrl()+"/Activity/ParticipateActivity");
                                         Log.e("userId",Login_Static.myUserID);
                                         Log.e("activityId",activityId);
                                         Log.e("mobile",st);
                                         OkHttpUtils.get().url(mApplication.getUrl()+"/Activity/ParticipateActivity").addParams("activityId", activityId).addParams("userId", Login_Static.myUserID).addParams("mobile", st).build().execute(new StringCallback() {
                                             @Override
                                             public void onError(Call call, Exception e, int id) {
                                                 Log.e("testing","" + e.getMessage());
                                                 showError("报名失败", 0);
                                             }

                                             @Override
                                             public void onResponse(String response, int id) {
                                                 Log.e("testing", response);
                                                 try {
                                                     if (Json_Utils.getCode(response)==0){
                                                         // Clears the image rows before reloading, as in the
                                                         // cancel path.
                                                         mList.clear();
                                                         inData();
                                                         // Status 2 sets the cancel label and closes this
                                                         // screen after two seconds, even though inData has
                                                         // just started a reload.
                                                         showError("报名成功", 2);
                                                     }else{
                                                         showError("报名失败", 0);
                                                     }
                                                 } catch (JSONException e) {
                                                     e.printStackTrace();
                                                 }
                                             }
                                         });

                                     } else {
                                         dialog.show();
                                         showError("手机号格式不正确", 0);
                                     }
                                    }
                             });
                             mDialog.show();
                         } else if (bean.getIsAuthenticated() == 2) {
                             dialog.show();
                             showError("实名认证中，请等待实名认证成功", 0);
                         }

                     }
                 }
             } catch (JSONException e) {
                 e.printStackTrace();
             }
            }
        });
    }

}
