/*
 * Shows the logged-in user's tasks as a swipeable pager, one item fragment per task, with left and
 * right arrows, a position label and a total-count label, and an empty-state view when there are
 * none. getTaskList posts a paged query and appends the parsed tasks to mList. dataDeal then
 * builds fragments only for tasks from historyNum onward, so mList and mFramentList grow together
 * and share indices. Selecting the third-from-last task loads the next page, and each time the
 * fragment becomes visible after its view exists, page 1 is fetched again and replaces everything.
 */
package com.velralio.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cpoopc.scrollablelayoutlib.ScrollableHelper;
import com.google.gson.Gson;
import com.velralio.Adapter.HomeFrament_Adapter;
import com.velralio.Beans.Task;
import com.velralio.Beans.TaskTerm;
import com.velralio.Fragment.base.ScrollAbleFragment;
import com.velralio.Login_Static;
import com.velralio.R;
import com.velralio.Utils.Json_Utils;
import com.velralio.Utils.MySystemBarTintManage_Utils;
import com.velralio.Utils.OKHttp;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

public class MyBaby_Task_Fragment extends ScrollAbleFragment implements ScrollableHelper.ScrollableContainer {

    View mView;
    Context mContext;
    ViewPager mViewPager;

    //存储fragment
    List<Fragment> mFramentList = new ArrayList<>();
    HomeFrament_Adapter mAdapter;
    ImageView mRight;
    ImageView mLeft;
    TextView mPosition;
    TextView mNumber;
    LinearLayout mLayout;

    /**
     * 数据使用model
     **/
    List<Task> mList = new ArrayList<>();
    /**
     * Set at the end of onCreateView; setUserVisibleHint checks it so a visibility change before
     * the views and adapter exist does not start a request whose response would touch them.
     */
    boolean isOk = false;
    Gson mGson = new Gson();
    //fragment manager
    FragmentManager mFragmentManager;

    /**
     * Zero-based index of the shown task; the label displays it plus one, and the arrow handlers
     * keep it within 0 to mList.size() - 1.
     */
    int pageIndex = 0;
    int nextPage = 1;
    //已生成fragment的任务数
    int historyNum = 0;
    //下一页请求中
    boolean loading = false;
    /**
     * Temporaries reused by dataDeal for each new item fragment and its argument bundle.
     */
    MyBaby_Task_Item_Fragment mChangeFragment;
    Bundle mBundle;

    //没有任务视图
    View mNoView;
    ImageView mNoImage;
    TextView mNoText;
    Button mNoButton;


    public static MyBaby_Task_Fragment newInstance() {
        return new MyBaby_Task_Fragment();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_baby_task, container, false);
        //状态栏
        MySystemBarTintManage_Utils tintManageUtils = new MySystemBarTintManage_Utils();
        tintManageUtils.setSystemBarTintManage_noColor(getActivity());
        // initView must run first because dataDeal, called from initData, writes to the arrows,
        // labels and empty-state view.
        initView();
        initData();
        initListen();
        isOk = true;
        return mView;
    }

    private void initView() {

        mViewPager = (ViewPager) mView.findViewById(R.id.fragment_BabyTask_ViewPager);
        mLeft = (ImageView) mView.findViewById(R.id.fragment_BabyTask_left);
        mRight = (ImageView) mView.findViewById(R.id.fragment_BabyTask_right);
        mPosition = (TextView) mView.findViewById(R.id.fragment_BabyTask_Position);
        mNumber = (TextView) mView.findViewById(R.id.fragment_BabyTask_Number);
        mLayout = (LinearLayout) mView.findViewById(R.id.fragment_BabyTask_PositionLayout);

        mNoView = mView.findViewById(R.id.fragment_BabyTask_No_View);
        mNoImage = (ImageView) mNoView.findViewById(R.id.no_view_image);
        mNoText = (TextView) mNoView.findViewById(R.id.no_view_text);
        mNoButton = (Button) mNoView.findViewById(R.id.no_view_Button);

        mNoImage.setImageResource(R.drawable.no_taskimg);
        mNoText.setText("暂无任务!");
        mNoButton.setVisibility(View.GONE);


        // The child manager is used because the item pages are nested inside this fragment.
        mFragmentManager = getChildFragmentManager();


    }

    private void initData() {
        // This runs on the still-empty list, so the empty-state view shows and no item fragments
        // exist until the first response arrives.
        dataDeal();
        mAdapter = new HomeFrament_Adapter(mFragmentManager, mFramentList);
        mViewPager.setAdapter(mAdapter);
        //获取第1页宝贝任务
        getTaskList(1);

    }

    private void initListen() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With three tasks, position 0 hides left and shows right, position 2 hides right
                // and shows left, and position 1 shows both. With one task the first branch hides
                // both arrows.
                if (position == 0) {
                    mLeft.setVisibility(View.GONE);
                    mRight.setVisibility(mList.size() > 1 ? View.VISIBLE : View.GONE);
                } else if (position == mList.size() - 1) {
                    mRight.setVisibility(View.GONE);
                    mLeft.setVisibility(View.VISIBLE);
                } else {
                    mLeft.setVisibility(View.VISIBLE);
                    mRight.setVisibility(View.VISIBLE);
                }
                pageIndex = position;
                mPosition.setText("" + (pageIndex + 1));


                //接近末尾时加载下一页
                if (position == mList.size() - 3 && !loading) {
                    loading = true;
                    getTaskList(nextPage);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setCurrentItem also fires onPageSelected, which sets pageIndex and the label to
                // the same values and updates the arrows.
                if (pageIndex == 0) {
                    return;
                } else {
                    pageIndex--;
                    mViewPager.setCurrentItem(pageIndex, true);
                    mPosition.setText("" + (pageIndex + 1));
                }
            }
        });
        mRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at the last loaded task; later tasks arrive only through the near-end load
                // in onPageSelected.
                if (pageIndex == mList.size() - 1) {
                    return;
                } else {
                    pageIndex++;
                    mViewPager.setCurrentItem(pageIndex, true);
                    mPosition.setText("" + (pageIndex + 1));
                }
            }
        });
    }

    private void resetViewPager(int position) {
        // pageIndex must track the pager because the arrow handlers step from it, not from the
        // pager's current item.
        pageIndex = position;
        mViewPager.setCurrentItem(position, true);

    }

    private void dataDeal() {
        // With several tasks only the right arrow is set; the left arrow keeps the state it
        // already had.
        if (mList.size() > 1) {
            mRight.setVisibility(View.VISIBLE);
        } else {
            mLeft.setVisibility(View.GONE);
            mRight.setVisibility(View.GONE);
        }
        //设置标识
        mPosition.setText("" + (pageIndex + 1));

        // Starting at historyNum skips tasks that already have a fragment, so the caller must
        // update historyNum only after this loop runs. After a first page of 20 and a second of 5,
        // historyNum is 20 and only indices 20 to 24 get new fragments.
        for (int i = historyNum; i < mList.size(); i++) {
            mChangeFragment = new MyBaby_Task_Item_Fragment();
            mBundle = new Bundle();
            // Each item fragment receives its Task under the "TaskBean" key.
            mBundle.putSerializable("TaskBean", mList.get(i));
            mChangeFragment.setArguments(mBundle);
            mFramentList.add(mChangeFragment);
        }

        if(mList.size()==0){
            mNoView.setVisibility(View.VISIBLE);
            mLayout.setVisibility(View.GONE);
        }else{
            mNoView.setVisibility(View.GONE);
            mLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public View getScrollableView() {
        return null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloading from page 1 resets nextPage, so the next near-end load asks for page 2 once
        // page 1 has returned items.
        if (isVisibleToUser && isOk) {
            nextPage=1;
            getTaskList(1);
        }
    }

    /**
     * Fetches one 1-based page of the baby's tasks.
     */
    private void getTaskList(int requestedPage) {
        TaskTerm taskTerm = new TaskTerm();
        // The query asks for type 1, state 4 tasks whose executor is the logged-in user, 20 per
        // page.
        taskTerm.setType(1);
        taskTerm.setState(4);
        taskTerm.setExecutorId(Login_Static.myUserID);
        taskTerm.setPageIndex(requestedPage);
        taskTerm.setPageSize(20);

        String data = mGson.toJson(taskTerm);

        Log.e("testing", "获取宝宝任务列表data" + data);
        OKHttp.OkHttpPost("/Task/ListTask", "", data, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("testing", "获取宝宝任务列表失败" + e.toString());
                // Clearing the flag lets the next near-end swipe retry the same page.
                loading = false;
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("testing", "获取宝宝任务列表" + response);
                loading = false;
                try {
                    // A nonzero code or a JSON parse failure leaves the list, pages and labels
                    // unchanged.
                    if (Json_Utils.getCode(response) == 0) {
                        // Page 1 replaces the list and its pages rather than appending, so a reload
                        // from setUserVisibleHint starts the task list over.
                        if (requestedPage == 1) {
                            mList.clear();
                            mFramentList.clear();
                            historyNum = 0;
                        }
                        //请求成功，获取数据后赋值
                        JSONArray jsonArray = new JSONArray(Json_Utils.getTemplate(response));
                        // nextPage holds the next page to request. It advances only when a page
                        // returned items, so after an empty page the next near-end swipe asks for
                        // the same page again.
                        if (jsonArray.length() != 0) {
                            nextPage++;
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Task listBean = mGson.fromJson(jsonArray.getString(i), Task.class);
                            mList.add(listBean);
                        }
                        // The count label shows the server's total, which can exceed the number of
                        // tasks loaded so far.
                        mNumber.setText("" + Json_Utils.getCount(response));
                        dataDeal();
                        // Recorded after dataDeal so the tasks just added get their fragments
                        // before being marked as done.
                        historyNum = mList.size();
                        // The adapter holds the same list object, so notifying is enough to show
                        // the new pages.
                        mAdapter.notifyDataSetChanged();
                        if (requestedPage == 1 && mList.size() != 0) {
                            //重置
                            mViewPager.setCurrentItem(0);

                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
