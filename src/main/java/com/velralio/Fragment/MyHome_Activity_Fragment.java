/*
 * Lists activities in a ListView whose row 0 is a placeholder bean with flag 0, followed by server
 * rows with flag 1. Creating the view arms a one-shot load, which the first visible onResume or
 * setUserVisibleHint(true) spends on a GetListActivity request. The response rebuilds every row
 * after the placeholder, and for each one derives a cover image, shortened time strings and an
 * ended/active state. The item click handler opens details only for flag-1 rows, passing the
 * activity id.
 */
package com.velralio.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.velralio.Activity.Activity_Details_Activity;
import com.velralio.Adapter.MyHome_Activity_adapter;
import com.velralio.Beans.Activity;
import com.velralio.Beans.ActivityTerm;
import com.velralio.Beans.MyHome_Activity_Beans;
import com.velralio.Login_Static;
import com.velralio.R;
import com.velralio.Utils.Json_Utils;
import com.velralio.Utils.OKHttp;
import com.velralio.Utils.SubString_Utils;
import com.velralio.Utils.Time_Now;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 发现页第三页：活动。第一行是"我的活动"入口（适配器自己处理点击），下面是所有活动，点击进入活动详情。
 */
public class MyHome_Activity_Fragment extends Fragment {
    ListView mListView;
    List<MyHome_Activity_Beans> mList = new ArrayList<>();
    MyHome_Activity_adapter mAdapter;
    Gson mGson = new Gson();
    /**
     * Armed in onCreateView and consumed by getdata, so at most one request is made per created
     * view.
     */
    private boolean init;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity, container, false);
        mListView = (ListView) view.findViewById(R.id.Activity_ListView);
        //第一行：我的活动
        mList.clear();
        // Flag 0 marks the header row; its other fields are empty or zero.
        mList.add(new MyHome_Activity_Beans(0, "", "", 0, "", "", "", 0, ""));
        mAdapter = new MyHome_Activity_adapter(getActivity(), mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyHome_Activity_Beans bean = mList.get(position);
                // The header has flag 0, so a tap on it does nothing here.
                if (bean.getFlag() == 1) {
                    Intent mIntent = new Intent(getActivity(), Activity_Details_Activity.class);
                    mIntent.putExtra("activityId", bean.getActivityId());
                    startActivity(mIntent);
                }
            }
        });
        init = true;
        return view;
    }

    //获取活动列表
    private void getservciesData() {
        ActivityTerm mActivityTerm = new ActivityTerm();
        // Query: logged-in user id, type 0, first page of 20 only.
        mActivityTerm.setUserId(Login_Static.myUserID);
        mActivityTerm.setType(0);
        mActivityTerm.setPageIndex(1);
        mActivityTerm.setPageSize(20);
        String data = mGson.toJson(mActivityTerm);
        Log.e("data", data);
        OKHttp.OkHttpPost("/Activity/GetListActivity", "", data, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("testing", "获取活动列表失败" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("testing", "获取活动列表" + response);
                try {
                    if (Json_Utils.getCode(response) == 0) {
                        //保留第一行（我的活动）
                        mList.subList(1, mList.size()).clear();
                        JSONArray jsonArray = new JSONArray(Json_Utils.getTemplate(response));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Activity activity = mGson.fromJson(jsonArray.getString(i), Activity.class);
                            //第一张图作为封面
                            String pic = "";
                            if (activity.getImgs() != null) {
                                // A null image string leaves pic as ""; otherwise the value goes
                                // through getPhotoUrl and then getImageUrl.
                                pic = SubString_Utils.getImageUrl(SubString_Utils.getPhotoUrl(activity.getImgs()));
                            }
                            //结束时间已过为已结束(-1)
                            int state = Time_Now.getIntTime(activity.getEndTimeStr()) < Time_Now.getNowTime() ? -1 : 1;
                            // Begin and end strings must be at least 16 characters long, or
                            // substring throws. For the form yyyy-MM-dd HH:mm:ss, 16 characters
                            // keep the time down to the minute and 10 keep only the day.
                            mList.add(new MyHome_Activity_Beans(1, pic, activity.getTitle(), activity.getViews(),
                                    activity.getBeginTimeStr().substring(0, 16), activity.getEndTimeStr().substring(0, 16),
                                    activity.getBeginTimeStr().substring(0, 10), state, activity.getId()));
                        }
                        // A non-zero code skips this block and leaves the existing rows in place.
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pages kept offscreen by a pager also get onResume, so only the visible one loads.
        if (getUserVisibleHint()) {
            getdata();
        }
    }

    private void getdata() {
        if (init) {
            init = false;
            getservciesData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getdata();
        }
    }
}
