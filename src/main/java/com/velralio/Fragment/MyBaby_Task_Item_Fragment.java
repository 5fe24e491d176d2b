/*
 * Shows one task passed in the arguments under "TaskBean": its title, reward, publisher portrait,
 * icon, image and a video marker. A task in state 1 runs two looping animations, and a tap reports
 * completion to the server; on success the animations stop and the waiting layout appears. While
 * the page is visible it is registered on EventBus, and an Anim_Model event flagged "OK" switches
 * it to the finished layout with two closing animations. Tapping the image opens a full-screen
 * preview, or for a video task fetches a download token and hands the signed address to an
 * external player.
 */
package com.velralio.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velralio.Beans.Anim_Model;
import com.velralio.Beans.Task;
import com.velralio.Beans.UserBase;
import com.velralio.R;
import com.velralio.Utils.Json_Utils;
import com.velralio.Utils.SubString_Utils;
import com.velralio.Utils.Time_Now;
import com.velralio.Views.DrawHookView;
import com.velralio.Views.MyApplication;
import com.velralio.Views.NineGridview.ImageInfo;
import com.velralio.Views.NineGridview.preview.ImagePreviewActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的宝宝的任务的动画效果的 Item
 */
public class MyBaby_Task_Item_Fragment extends Fragment {
    /**
     * Set in onAttach; used to start the preview activity and cast to Activity for its transition,
     * so the fragment must be attached before the image is tapped.
     */
    Context mContext;
    Task task;
    UserBase mom;
    TextView mTitle, mMoney_1, mMoney_2;
    TextView mHint_new, mHint_old;
    ImageView mStar1, mVideo;
    ImageView mAnim_1, mAnim_2, mAnim_3, mAnim_4;
    View mView;
    /**
     * Becomes true only once onCreateView has built and filled the view.
     */
    boolean isOk = false;
    boolean isGo = false;
    Animation animation, animation_2, animation_3, animation_4;
    SimpleDraweeView mHeader1, mHeader2, mInfo, mParents;
    TextView mContent;
    DrawHookView mHookView;//要执行动画的那个点击钩钩
    RelativeLayout mTask01, mTask02, mTask03, mTask04, mContentLayout, mImageLayout, mTextLayout;
    String mTaskId = "";
    /**
     * Set to true the first time the page becomes visible and not reset anywhere here; onEvent
     * acts only while it is true.
     */
    boolean isShow = false;
    ImageInfo info_image;

    String token;
    String path;

    /**
     * Supplies the server base address through getUrl for both requests made here.
     */
    MyApplication mMyApplication = new MyApplication();
    /**
     * Rebuilt on every image tap with exactly one entry, the reused info_image.
     */
    List<ImageInfo> mImageInfoList = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    /**
     * The expiry of the video address, an hour after each token request.
     */
    String expiryTime;
    /**
     * Holds the task's video name when atchType is not 1; otherwise it stays empty.
     */
    String mUrl = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_baby_task_item, null);
        // initView must run before initData, which writes into the views it looks up; listeners
        // are attached last, once task is known.
        initView();
        initData();
        initListen();
        isOk = true;
        return mView;
    }

    private void initView() {
        mTitle = (TextView) mView.findViewById(R.id.fragment_BabyTask_Item_Title);
        mMoney_1 = (TextView) mView.findViewById(R.id.fragment_BabyTask_Item_money1);
        mMoney_2 = (TextView) mView.findViewById(R.id.fragment_BabyTask_Item_money2);
        mVideo = (ImageView) mView.findViewById(R.id.fragment_BabyTask_Item_VodioHeader);
        mTextLayout = (RelativeLayout) mView.findViewById(R.id.fragment_BabyTask_Item_TextLayout);
        mParents = (SimpleDraweeView) mView.findViewById(R.id.fragment_BabyTask_Item_Parents);
        mHint_old = (TextView) mView.findViewById(R.id.fragment_BabyTask_Item_hint_old);
        mHint_new = (TextView) mView.findViewById(R.id.fragment_BabyTask_Item_hint_new);
        mStar1 = (ImageView) mView.findViewById(R.id.fragment_BabyTask_Item_TaskImage01);
        mAnim_1 = (ImageView) mView.findViewById(R.id.fragment_BabyTask_Item_Anim01);
        mAnim_2 = (ImageView) mView.findViewById(R.id.fragment_BabyTask_Item_Anim02);
        mAnim_3 = (ImageView) mView.findViewById(R.id.fragment_BabyTask_Item_Anim04);
        mAnim_4 = (ImageView) mView.findViewById(R.id.fragment_BabyTask_Item_Anim05);
        mHeader1 = (SimpleDraweeView) mView.findViewById(R.id.fragment_BabyTask_Item_Header);
        mHeader2 = (SimpleDraweeView) mView.findViewById(R.id.fragment_BabyTask_Item_Header2);
        mInfo = (SimpleDraweeView) mView.findViewById(R.id.fragment_BabyTask_Item_Vodio);
        mContent = (TextView) mView.findViewById(R.id.fragment_BabyTask_Item_content);
        mContentLayout = (RelativeLayout) mView.findViewById(R.id.fragment_BabyTask_Item_ContentLayout);
        mImageLayout = (RelativeLayout) mView.findViewById(R.id.fragment_BabyTask_Item_ImageLayout);
        mTask01 = (RelativeLayout) mView.findViewById(R.id.fragment_BabyTask_Item_TASK01);
        mTask02 = (RelativeLayout) mView.findViewById(R.id.fragment_BabyTask_Item_TASK02);
        mTask03 = (RelativeLayout) mView.findViewById(R.id.fragment_BabyTask_Item_Anim04Layout);
        mTask04 = (RelativeLayout) mView.findViewById(R.id.fragment_BabyTask_Item_Anim05Layout);
        mHookView = (DrawHookView) mView.findViewById(R.id.fragment_BabyTask_Item_Anim03);
        info_image = new ImageInfo();
    }

    private void initData() {
        // Without a "TaskBean" argument the views keep their layout defaults and mTaskId stays "".
        Bundle bundle = getArguments();
        if (bundle != null) {
            task = (Task) bundle.getSerializable("TaskBean");
            if (task != null) {
                mTaskId = task.getId();
                // initData calls getPortrait on this without a null check, so a task shown here
                // needs a publisher.
                mom = task.getPublisher();
                // Both Java null and the text "null" count as no icon; an empty Uri is set
                // instead.
                if (task.getIcon() != null && !"null".equals(task.getIcon())) {
                    mParents.setImageURI(Uri.parse(SubString_Utils.getImageUrl(task.getIcon())));
                } else {
                    mParents.setImageURI(Uri.parse(""));
                }
                mTitle.setText(task.getTitle());
                if (mom.getPortrait() != null && !"null".equals(mom.getPortrait())) {
                    mHeader1.setImageURI(Uri.parse(SubString_Utils.getImageUrl(mom.getPortrait())));
                    mHeader2.setImageURI(Uri.parse(SubString_Utils.getImageUrl(mom.getPortrait())));
                } else {
                    mHeader1.setImageURI(Uri.parse(""));
                    mHeader2.setImageURI(Uri.parse(""));
                }
                mContent.setText(task.getInfos());
                if (task.getImgs() != null && !"null".equals(task.getImgs())) {
                    mInfo.setImageURI(Uri.parse(SubString_Utils.getImageUrl(task.getImgs())));
                } else {
                    // With no image the whole image block is hidden, not just left blank.
                    mImageLayout.setVisibility(View.GONE);
                    mInfo.setImageURI(Uri.parse(""));
                }

                // Any atchType other than 1 shows the video marker and keeps the video name for
                // the tap handler.
                if (task.getAtchType() == 1) {//没有视频
                    mVideo.setVisibility(View.GONE);
                } else {
                    mVideo.setVisibility(View.VISIBLE);
                    mUrl = task.getVideoName();
                }

                // The reward is turned into text and split on a literal dot, escaped because split
                // takes a regex. Example: "12.5" gives ["12","5"], so mMoney_1 shows "12" and
                // mMoney_2 ".5"; "12" gives one part and only mMoney_1 is set.
                String string = task.getReward() + "";
                String[] sMoney = string.split("\\.");
                if (sMoney.length == 2) {
                    mMoney_1.setText(sMoney[0]);
                    mMoney_2.setText("." + sMoney[1]);
                } else if (sMoney.length == 0) {
                } else {
                    mMoney_1.setText(sMoney[0]);
                }
                //如果是1 显示动画 如果是 2显示钩
                if (task.getState() == 1) {
                    // State 1 loops the two animations; state 2 jumps straight to the finished
                    // layout without the closing animations; any other state keeps the layout
                    // defaults.
                    mHint_old.setText("已有" + task.getCompleteCount() + "宝宝完成");
                    animation = AnimationUtils.loadAnimation(getActivity(), R.anim.task_anim1);
                    // Each animation gets a ReStartAnimationListener, so it keeps looping until
                    // clearAnimation is called in setChangeState.
                    animation.setAnimationListener(new ReStartAnimationListener());
                    animation_2 = AnimationUtils.loadAnimation(getActivity(), R.anim.task_anim2);
                    animation_2.setAnimationListener(new ReStartAnimationListener());
                    mAnim_1.startAnimation(animation);
                    mAnim_2.startAnimation(animation_2);
                    isGo = true;
                } else if (task.getState() == 2) {
                    mTask01.setVisibility(View.GONE);
                    mTask02.setVisibility(View.GONE);
                    mStar1.setVisibility(View.GONE);
                    mAnim_1.setVisibility(View.GONE);
                    mTextLayout.setVisibility(View.GONE);
                    mTask03.setVisibility(View.VISIBLE);
                    mTask04.setVisibility(View.VISIBLE);
                    mHint_new.setText("已有" + task.getCompleteCount() + "宝宝完成");
                }
            }
        }
    }

    private void initListen() {
        mTask01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Sends the completion report for this task; the view only changes once the server
               // answers with code 0.
               setChangeState(mTaskId);
            }
        });
        mInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // atchType is checked again at tap time to choose between the image preview and
                // the video player.
                if (task.getAtchType() == 1) {//没有视频
                    // Clearing first keeps the preview at one image however many times it is
                    // tapped.
                    mImageInfoList.clear();
                    if (task.getImgs() != null && !"null".equals(task.getImgs())) {
                        info_image.setThumbnailUrl(SubString_Utils.getImageUrl(task.getImgs()));
                        info_image.setBigImageUrl(SubString_Utils.getImageUrl(task.getImgs()));
                        mImageInfoList.add(info_image);
                    } else {
                        info_image.setThumbnailUrl("");
                        info_image.setBigImageUrl("");
                        mImageInfoList.add(info_image);
                    }
                    Intent intent = new Intent(mContext, ImagePreviewActivity.class);
                    Bundle bundle = new Bundle();
                    // ArrayList implements Serializable, which is what lets the list go into the
                    // Bundle; CURRENT_ITEM 0 opens on that single image.
                    bundle.putSerializable(ImagePreviewActivity.IMAGE_INFO, (Serializable) mImageInfoList);
                    bundle.putInt(ImagePreviewActivity.CURRENT_ITEM, 0);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(0, 0);
                } else {//有视频
                    GetQiniuDownToken();
                }
            }
        });
    }


    @Subscribe
    public void onEvent(Anim_Model flags) {
        // Only an "OK" flag counts, and only on a page that has been shown; it repeats the state-2
        // layout of initData and then plays the two closing animations.
        if ("OK".equals(flags.getFlags())) {//代表是完成下一页了
            if (isShow) {
                mTask02.setVisibility(View.GONE);
                mStar1.setVisibility(View.GONE);
                mAnim_1.setVisibility(View.GONE);
                mTextLayout.setVisibility(View.GONE);
                mTask03.setVisibility(View.VISIBLE);
                mTask04.setVisibility(View.VISIBLE);
                animation_3 = AnimationUtils.loadAnimation(getActivity(), R.anim.task_anim3);
                mAnim_3.startAnimation(animation_3);
                animation_4 = AnimationUtils.loadAnimation(getActivity(), R.anim.task_anim4);
                mAnim_4.startAnimation(animation_4);
            }
        }
    }


    /**
     * 实现重新开始动画的监听器
     */
    private class ReStartAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            animation.reset();
            animation.setAnimationListener(new ReStartAnimationListener());
            animation.start();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            EventBus.getDefault().register(this);
            isShow = true;
            if (isOk) {
            }
        } else {
            EventBus.getDefault().unregister(this);
            if (isOk) {
            }
        }
    }

    @Override
    public void onDestroy() {
        // A page destroyed while visible never got the hint that unregisters it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * 任务完成后等待宝妈确认
     *
     * @param taskID
     */
    private void setChangeState(String taskID) {
        // Sends taskId and state "2" as GET parameters; Json_Utils.getCode returning 0 marks
        // success.
        OkHttpUtils.get().url(mMyApplication.getUrl() + "/Task/ChangeTaskState").addParams("taskId", taskID).addParams("state", "2").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("testing", "完成——待确认失败" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("testing", "完成——待确认" + response);
                try {
                    int mCode = Json_Utils.getCode(response);
                    if (mCode == 0) {
                        // Keeps the local Task in step with the server, stops both looping
                        // animations and swaps the tap area for the waiting layout.
                        task.setState(2);
                        mAnim_1.clearAnimation();//清除动画
                        mAnim_2.clearAnimation();//清除动画
                        mTask01.setVisibility(View.GONE);
                        mTask02.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 获取七牛云服务器的视频信息  并且播放
     */
    public void GetQiniuDownToken() {
        // Arithmetic runs left to right before the string append: if getNowTime returns 1000,
        // expiryTime becomes "4600".
        expiryTime = Time_Now.getNowTime() + 3600 + "";
        Log.e("", "http://video-bucket.example/" + mUrl + "?e=" + expiryTime);
        // The server signs the raw address including its e parameter, so the same address with the
        // same expiryTime must be reused when the token is appended.
        OkHttpUtils.get().url(mMyApplication.getUrl() + "/service/GetQiniuDownToken").addParams("rawUrl", "http://video-bucket.example/" + mUrl + "?e=" + expiryTime).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("token", "" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("testing", response);
                try {
                    int mCode = Json_Utils.getCode(response);
                    if (mCode == 0) {
                        JSONObject jsonObject = new JSONObject(response);
                        token = jsonObject.getString("token");
                        // The token goes after the signed address as an extra token parameter,
                        // giving the final playable address.
                        path = "http://video-bucket.example/" + mUrl + "?e=" + expiryTime + "&token=" + token;
                        Uri uri = Uri.parse(path);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // ACTION_VIEW with type video/mp4 leaves playback to whatever installed
                        // app handles that type.
                        intent.setDataAndType(uri, "video/mp4");
                        // The reply can arrive after the fragment has been detached, and
                        // startActivity on a detached fragment throws IllegalStateException.
                        if (isAdded()) {
                            startActivity(intent);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
