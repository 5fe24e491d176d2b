/*
 * Displays a paged list of baby tasks for the logged-in user in a clipped, scaled pager and shows
 * the selected task's title, reward, description and a finish button below it. getTaskList posts a
 * TaskTerm query and appends the parsed tasks to two index-aligned lists: mList for the task data
 * and mImageList for the adapter's images. A first-page result replaces both lists. Swiping calls
 * onPageSelected, which updates the text through refrashData and asks for the next page when four
 * pages remain. The button calls setChangeState, which moves the selected task to state 2 on the
 * server and redraws the button, and data reloads from page 1 whenever the fragment resumes
 * visible or becomes visible.
 */
package com.velralio.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cpoopc.scrollablelayoutlib.ScrollableHelper;
import com.google.gson.Gson;
import com.velralio.Adapter.TubatuAdapter;
import com.velralio.Beans.Task;
import com.velralio.Beans.TaskTerm;
import com.velralio.Fragment.base.ScrollAbleFragment;
import com.velralio.Login_Static;
import com.velralio.R;
import com.velralio.Utils.Json_Utils;
import com.velralio.Utils.OKHttp;
import com.velralio.Utils.ScalePageTransformer;
import com.velralio.Views.ClipViewPager;
import com.velralio.Views.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 主页面task
 * Shows one baby task at a time in a clipped pager; the page selected decides which task's
 * title, reward, text and button state appear below it.
 */

public class Home_BabyTask_Fragment extends ScrollAbleFragment implements ScrollableHelper.ScrollableContainer {


    Context mContext;
    View view;
    private boolean init;
    private ClipViewPager mViewPager;
    private TubatuAdapter mPagerAdapter;
    private static final float TARGET_HEAP_UTILIZATION = 0.75f;
    /**
     * One image entry per task, given to TubatuAdapter; entry i belongs to mList entry i because
     * getTaskList appends both together.
     */
    List<String> mImageList = new ArrayList<String>();
    /**
     * Tasks in pager order; onPageSelected reads mList.get(position), so this list must hold at
     * least as many entries as the pager has pages.
     */
    List<Task> mList = new ArrayList<Task>();
    TextView mTitle, mMoney, mContent;
    Button mButton;
    MyApplication mMyApplication = new MyApplication();
    Gson mGson = new Gson();
    /**
     * Last page asked for when paging forward; it is raised before a next-page request and stepped
     * back when that request fails or the server answers with code -1.
     */
    int pageIndex = 1;
    /**
     * Task whose details are shown below the pager; it stays null until the first page arrives,
     * which is why the button's click handler checks it.
     */
    Task mSelectedTask;

    public static Home_BabyTask_Fragment newInstance() {
        return new Home_BabyTask_Fragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_babytask, container, false);
        initView(view);
        // Marks a freshly built view so that the first getdata call afterwards runs
        // getservciesData once.
        init = true;
        initData();
        initLister();
        return view;
    }

    private void initView(View v) {
        mViewPager = (ClipViewPager) v.findViewById(R.id.viewpager);
        mTitle = (TextView) v.findViewById(R.id.or_taskTitle);
        mMoney = (TextView) v.findViewById(R.id.or_rewardText);
        mContent = (TextView) v.findViewById(R.id.or_TaskText_content);
        mButton = (Button) v.findViewById(R.id.or_FinshTaskButton);

        mViewPager.setSpeedScroller(300);
        mViewPager.setPageTransformer(true, new ScalePageTransformer());

        // Touches anywhere in the surrounding container are handed to the pager, so swipes on the
        // side pages shown outside its clipped bounds also move it.
        v.findViewById(R.id.page_container).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return mViewPager.dispatchTouchEvent(event);
            }
        });
        mPagerAdapter = new TubatuAdapter(getActivity(), mImageList);
        mViewPager.setAdapter(mPagerAdapter);


    }

    private void initLister() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {//滑动结束时
                Log.e("viewPPP", "滑动结束时");
                // The position indexes mList directly, so the selected page and the shown task
                // stay matched only while both lists keep the same order.
                mSelectedTask = mList.get(position);
                refrashData(mSelectedTask);
                // With 10 tasks loaded, selecting position 6 (10 - 4) raises pageIndex to 2 and
                // requests page 2. The test is exact equality, so it fires only when that one
                // position is selected.
                if ((position) == mList.size() - 4) {
                    pageIndex++;
                    getTaskList(pageIndex);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e("viewPPP", "状态改变时" + state);
            }
        });

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No task has loaded yet: nothing to finish.
                if (mSelectedTask != null) {
                    setChangeState(mSelectedTask.getId());
                }
            }
        });
    }

    @Override
    public View getScrollableView() {
        return null;
    }


    private void getservciesData() {

    }


    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            getdata();
        }
    }

    /**
     * Every call reloads page 1, so each resume or visibility change replaces the list. The init
     * flag only limits getservciesData to once per created view.
     */
    private void getdata() {
        if (init) {
            init = false;
            getservciesData();
        }
        getTaskList(1);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getdata();
        }
    }

    private void dataDeal() {
    }

    private void initData() {
        // Uses mImageList's size at the moment the view is built; tasks loaded later do not change
        // this limit.
        mViewPager.setOffscreenPageLimit(mImageList.size());
        mViewPager.setCurrentItem(3);


    }

    //刷新数据
    private void refrashData(Task task) {
        // Only state 1 leaves the button enabled. State 2 gets the waiting look, any other state
        // gets the confirmed look, and a null task gets the no-task look. For example, a task with
        // reward 5 shows a reward line ending in ¥5.
        if (task != null) {
            mTitle.setText(task.getTitle());
            mMoney.setText("本任务奖励金额为¥" + task.getReward());
            mContent.setText(task.getInfos());
            if (task.getState() == 1) {
                mButton.setEnabled(true);
                mButton.setBackgroundResource(R.drawable.shape_green_3);
                mButton.setText("完成任务");
                mButton.setTextColor(mContext.getResources().getColor(R.color.white));
            } else if (task.getState() == 2) {
                mButton.setEnabled(false);
                mButton.setBackgroundResource(R.drawable.shape_grey_3);
                mButton.setText("待确认");
                mButton.setTextColor(mContext.getResources().getColor(R.color.text_white_c));
            } else {
                mButton.setEnabled(false);
                mButton.setBackgroundResource(R.drawable.shape_grey_2);
                mButton.setText("已确认");
                mButton.setTextColor(mContext.getResources().getColor(R.color.text_white_c));
            }
        } else {
            mButton.setEnabled(false);
            mButton.setBackgroundResource(R.drawable.shape_grey_2);
            mButton.setText("暂无任务");
            mButton.setTextColor(mContext.getResources().getColor(R.color.text_white_c));
        }

    }

    //获取任务列表
    private void getTaskList(final int requestedPage) {
        Log.e("pageIndex", "获取宝宝任务列表pageIndex" + requestedPage);
        // The query is sent as JSON: type 1, state 0, the current user as executor, and 10 tasks
        // per page. requestedPage is final so the callbacks know which page answered.
        TaskTerm taskTerm = new TaskTerm();
        taskTerm.setType(1);
        taskTerm.setState(0);
        taskTerm.setExecutorId(Login_Static.myUserID);
        taskTerm.setPageIndex(requestedPage);
        taskTerm.setPageSize(10);

        String data = mGson.toJson(taskTerm);
        Log.e("testing", "获取宝宝任务列表data" + data);

        OKHttp.OkHttpPost("/Task/ListTask", "", data, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("testing", "获取宝宝任务列表失败" + e.toString());
                // A later page that failed is asked for again next time.
                if (requestedPage > 1) {
                    pageIndex--;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("testing", "获取宝宝任务列表" + response);
                try {
                    // Code 0 is success. On page 1 both lists are cleared and pageIndex is reset,
                    // so a reload replaces the tasks rather than appending to them.
                    if (Json_Utils.getCode(response) == 0) {
                        if (requestedPage == 1) {
                            mList.clear();
                            mImageList.clear();
                            pageIndex = 1;
                        }
                        JSONArray jsonArray = new JSONArray(Json_Utils.getTemplate(response));
                        // Image and task are appended in the same step, which keeps the two lists
                        // the same length and order.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Task task = mGson.fromJson(jsonArray.getString(i), Task.class);
                            mImageList.add(task.getImgs());
                            mList.add(task);
                        }

                        // Only a first-page result selects task 0, while later pages leave the
                        // current selection alone. A result that leaves the list empty shows the
                        // no-task button.
                        if (requestedPage == 1 && mList.size() != 0) {
                            refrashData(mList.get(0));
                            mSelectedTask = mList.get(0);
                        }else if(mList.size()==0){
                            refrashData(null);
                        }
                        mPagerAdapter.notifyDataSetChanged();
                    } else if (Json_Utils.getCode(response) == -1) {
                        pageIndex--;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Sends a GET to the task-state endpoint with taskId and state 2, using MyApplication's base
     * URL. A failed request is only logged and leaves the button unchanged.
     */
    private void setChangeState(String taskId) {
        OkHttpUtils.get().url(mMyApplication.getUrl() + "/Task/ChangeTaskState")
                .addParams("taskId", taskId)
                .addParams("state", "2")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("testing", "完成——待确认失败" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("testing", "完成——待确认" + response);
                        try {
                            // On success the task becomes state 2 and the button is switched to
                            // the waiting look, which matches refrashData's state 2.
                            if (Json_Utils.getCode(response) == 0) {
                                mSelectedTask.setState(2);

                                mButton.setEnabled(false);
                                mButton.setBackgroundResource(R.drawable.shape_grey_3);
                                mButton.setText("待确认");
                                mButton.setTextColor(mContext.getResources().getColor(R.color.text_white_c));
                                // Redraws the pager pages after the selected task's state has
                                // changed.
                                mPagerAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

}
