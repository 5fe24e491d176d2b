/*
 * Shows another user's home page, whose ID is read from the "otherId" preference, with a photo tab
 * and a finished-task tab. For the signed-in user's own page it writes "isfriend" as "1"
 * immediately; for anyone else it first fetches the friend list and writes "1" or "0" from the
 * result. Only after that preference is written is the photo fragment attached, in every branch.
 * Finished tasks load in parallel into a list adapter, and the radio group toggles which of the
 * two views is visible.
 */
package com.velralio.Activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.velralio.Adapter.MyHome_Task_adapter;
import com.velralio.Beans.Task;
import com.velralio.Beans.TaskTerm;
import com.velralio.Beans.UserFriendTerm;
import com.velralio.Beans.UserFriend_Beans;
import com.velralio.Fragment.MyHome_Photo_Fragment;
import com.velralio.Login_Static;
import com.velralio.R;
import com.velralio.Utils.Json_Utils;
import com.velralio.Utils.MySystemBarTintManage_Utils;
import com.velralio.Utils.OKHttp;
import com.velralio.Utils.SaveSharedPreferences;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 用户主页：偏好"otherId"里的用户。"相册"页是MyHome_Photo_Fragment，"任务"页是他完成的任务。
 * 相册页只在偏好"isfriend"为"1"时加载，所以先写好"isfriend"再放入相册页。
 */
public class MyHomePager_Activity extends AppCompatActivity {
    ImageView mReturn;
    RadioGroup mRadioGroup;
    FrameLayout mPhotoLayout;
    ListView mTaskListView;

    FragmentManager mFragmentManager;
    MyHome_Task_adapter mTaskAdapter;
    /**
     * Shared with the adapter by reference, so it is mutated in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    List<Task> mTaskList = new ArrayList<>();

    SaveSharedPreferences mSharedPreferences = new SaveSharedPreferences();
    Gson mGson = new Gson();
    String otherId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_home_pager);
        new MySystemBarTintManage_Utils().setSystemBarTintManage(MyHomePager_Activity.this, R.color.app_topColor);

        initView();
        initData();
        initListen();
    }

    private void initView() {
        mReturn = (ImageView) findViewById(R.id.MyHomePager_return);
        mRadioGroup = (RadioGroup) findViewById(R.id.MyHomePager_RadioGroup);
        mPhotoLayout = (FrameLayout) findViewById(R.id.MyHomePager_PhotoLayout);
        mTaskListView = (ListView) findViewById(R.id.MyHomePager_TaskListView);
        mFragmentManager = getSupportFragmentManager();
    }

    private void initData() {
        // The ID comes from shared preferences, not the intent, so the launching screen must store
        // it before starting this activity.
        otherId = mSharedPreferences.Get_PREFS(this, "otherId");
        mTaskAdapter = new MyHome_Task_adapter(this, mTaskList);
        mTaskListView.setAdapter(mTaskAdapter);

        // Compared against the signed-in user's ID; a match skips the friend lookup entirely.
        if (otherId.equals(Login_Static.myUserID)) {
            // 自己的主页，相册总是可看
            mSharedPreferences.Save_PREFS(this, "isfriend", "1");
            showPhoto();
        } else {
            getFriend();
        }
        // Independent of the friendship check: tasks load whether or not the photo tab turns out
        // to be visible.
        getTaskList();
    }

    private void initListen() {
        mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only visibility changes here; both views stay loaded, so switching tabs triggers
                // no new request.
                if (checkedId == R.id.MyHomePager_photo) {
                    mPhotoLayout.setVisibility(View.VISIBLE);
                    mTaskListView.setVisibility(View.GONE);
                } else if (checkedId == R.id.MyHomePager_task) {
                    mPhotoLayout.setVisibility(View.GONE);
                    mTaskListView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * replace drops any fragment already in the layout, so repeated calls leave a single photo
     * fragment.
     */
    private void showPhoto() {
        mFragmentManager.beginTransaction().replace(R.id.MyHomePager_PhotoLayout, MyHome_Photo_Fragment.newInstance()).commit();
    }

    //是否是我的好友：在我的好友列表里找otherId
    private void getFriend() {
        UserFriendTerm userFriendTerm = new UserFriendTerm();
        userFriendTerm.setUserId(Login_Static.myUserID);
        userFriendTerm.setState(1);
        userFriendTerm.setPageSize(100);
        userFriendTerm.setPageIndex(1);
        String data = mGson.toJson(userFriendTerm);
        Log.e("testing", "获取好友列表data" + data);
        OKHttp.OkHttpPost("/User/GetFriendList", "", data, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("testing", "获取好友列表失败" + e.toString());
                // A failed request counts as not a friend, and the photo tab is still shown so the
                // layout is not left empty.
                mSharedPreferences.Save_PREFS(MyHomePager_Activity.this, "isfriend", "0");
                showPhoto();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("testing", "获取好友列表" + response);
                // Defaults to "0", so a non-zero code, an empty array or a JSON error all end up
                // as not a friend.
                String isfriend = "0";
                try {
                    if (Json_Utils.getCode(response) == 0) {
                        JSONArray jsonArray = new JSONArray(Json_Utils.getTemplate(response));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            UserFriend_Beans friend = mGson.fromJson(jsonArray.getString(i), UserFriend_Beans.class);
                            // A friend entry without a target user is skipped rather than
                            // throwing.
                            if (friend.getTargetUser() != null && otherId.equals(friend.getTargetUser().getUserId())) {
                                isfriend = "1";
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Written before showPhoto because the fragment decides from this preference
                // whether to load photos.
                mSharedPreferences.Save_PREFS(MyHomePager_Activity.this, "isfriend", isfriend);
                showPhoto();
            }
        });
    }

    //获取他完成并已确认的任务
    private void getTaskList() {
        // Asks for tasks of type 1 in state 3 where otherId is the executor, first page of 20.
        TaskTerm taskTerm = new TaskTerm();
        taskTerm.setType(1);
        taskTerm.setState(3);
        taskTerm.setExecutorId(otherId);
        taskTerm.setPageIndex(1);
        taskTerm.setPageSize(20);
        String data = mGson.toJson(taskTerm);
        Log.e("testing", "获取完成的任务data" + data);
        OKHttp.OkHttpPost("/Task/ListTask", "", data, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the list simply stays empty.
                Log.e("testing", "获取完成的任务失败" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("testing", "获取完成的任务" + response);
                try {
                    if (Json_Utils.getCode(response) == 0) {
                        // Cleared only after a zero code, so an error response keeps whatever was
                        // shown before.
                        mTaskList.clear();
                        JSONArray jsonArray = new JSONArray(Json_Utils.getTemplate(response));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            mTaskList.add(mGson.fromJson(jsonArray.getString(i), Task.class));
                        }
                        mTaskAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
