/*
 * Shows baby tasks either as a list this fragment fetches itself or as a child card fragment,
 * chosen from a stored flag each time the view is built. Building the view arms a one-shot load.
 * The first of onResume or setUserVisibleHint(true) that finds it armed disarms it and loads, so
 * there is at most one request per created view, made only while the page is visible. In card mode
 * no request is made here. The response refills mList in place, and the adapter bound to that same
 * list is notified.
 */
package com.velralio.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.velralio.Adapter.MyHome_BabyTaskList_Adapter;
import com.velralio.Beans.Task;
import com.velralio.Beans.TaskTerm;
import com.velralio.Login_Static;
import com.velralio.R;
import com.velralio.Utils.Json_Utils;
import com.velralio.Utils.OKHttp;
import com.velralio.Utils.SaveSharedPreferences;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 发现页第一页：宝宝任务。
 * "babyTaskFlag" 为 "1" 时显示竖向任务列表，否则（默认 "0"）显示卡片（Home_BabyTask_Fragment）。
 * Find_BabyFragment 切换样式时重建本页的 view，所以每次 onCreateView 重新读取。
 */
public class BabyTaskList_Fragment extends Fragment {
    ListView mListView;
    View mCardLayout;
    List<Task> mList = new ArrayList<>();
    MyHome_BabyTaskList_Adapter mAdapter;
    SaveSharedPreferences mSave = new SaveSharedPreferences();
    Gson mGson = new Gson();
    /**
     * Armed at each view creation and consumed by getdata, so the task request runs at most once
     * per created view.
     */
    private boolean init;
    /**
     * Cached from the stored flag so getservciesData knows which style the current view is using.
     */
    private boolean isList;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_babytasklist, container, false);
        mListView = (ListView) view.findViewById(R.id.BabyTaskList_ListView);
        mCardLayout = view.findViewById(R.id.BabyTaskList_CardLayout);
        // Any stored value other than "1", including none, selects card style.
        isList = "1".equals(mSave.Get_PREFS(getActivity(), "babyTaskFlag"));
        FragmentManager mManager = getChildFragmentManager();
        // The child manager can still hold the card from an earlier view, so it is looked up by
        // container id before adding or removing, which keeps a second copy from being added.
        Fragment mCard = mManager.findFragmentById(R.id.BabyTaskList_CardLayout);
        if (isList) {
            //列表样式
            mCardLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            if (mCard != null) {
                // Drops a card left over from an earlier card-style view, so it does not stay
                // attached behind the hidden container.
                mManager.beginTransaction().remove(mCard).commit();
            }
            // The adapter wraps mList itself, so later clears and adds show up once
            // notifyDataSetChanged is called.
            mAdapter = new MyHome_BabyTaskList_Adapter(getActivity(), mList);
            mListView.setAdapter(mAdapter);
        } else {
            //卡片样式
            mListView.setVisibility(View.GONE);
            mCardLayout.setVisibility(View.VISIBLE);
            if (mCard == null) {
                mManager.beginTransaction().add(R.id.BabyTaskList_CardLayout, Home_BabyTask_Fragment.newInstance()).commit();
            }
        }
        // A visibility hint that arrives before the first view exists finds init false and does
        // nothing; onResume then performs the load.
        init = true;
        return view;
    }

    private void getservciesData() {
        // The cards load their own tasks.
        if (isList) {
            // mAdapter is only created in list style, so this guard also keeps getTaskList away
            // from an adapter that was never built.
            getTaskList();
        }
    }

    //获取任务列表
    private void getTaskList() {
        // Query: type 1, state 0, tasks whose executor is the logged-in user, first page of 20
        // only; no later pages are requested.
        TaskTerm taskTerm = new TaskTerm();
        taskTerm.setType(1);
        taskTerm.setState(0);
        taskTerm.setExecutorId(Login_Static.myUserID);
        taskTerm.setPageIndex(1);
        taskTerm.setPageSize(20);
        String data = mGson.toJson(taskTerm);
        Log.e("testing", "获取宝宝任务列表data" + data);
        OKHttp.OkHttpPost("/Task/ListTask", "", data, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("testing", "获取宝宝任务列表失败" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("testing", "获取宝宝任务列表" + response);
                try {
                    int mCode = Json_Utils.getCode(response);
                    // Code 0 replaces the rows with the template array, -1 empties them, and any
                    // other code leaves the current rows as they are.
                    if (mCode == 0) {
                        mList.clear();
                        // Each array element is taken back out as a JSON string and parsed by Gson
                        // into a Task.
                        JSONArray jsonArray = new JSONArray(Json_Utils.getTemplate(response));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            mList.add(mGson.fromJson(jsonArray.getString(i), Task.class));
                        }
                        mAdapter.notifyDataSetChanged();
                    } else if (mCode == -1) {
                        //没有任务
                        mList.clear();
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
        // onResume also runs for pages kept offscreen by a pager, so the hint check limits loading
        // to the page the user sees.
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
