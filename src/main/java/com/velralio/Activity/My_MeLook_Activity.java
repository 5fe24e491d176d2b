/*
 * Shows a paged list of footprint records for the logged-in user, requested with type 1, with
 * pull-down to reload and pull-up to load more. getLookMe posts the query, and on a code 0
 * response it replaces the list for page 1 or appends for later pages, then advances pageIndexs.
 * Both refresh listeners wait 2000 ms before calling getLookMe, and every response or error ends
 * both refresh indicators. When the list is empty, the ListView shows mNoView with a no-data
 * message.
 */
package com.velralio.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velralio.Adapter.My_Look_Adapter;
import com.velralio.Beans.UserFootprint;
import com.velralio.Beans.UserFootprintTerm;
import com.velralio.Login_Static;
import com.velralio.R;
import com.velralio.Utils.Json_Utils;
import com.velralio.Utils.MySystemBarTintManage_Utils;
import com.velralio.Utils.OKHttp;
import com.velralio.Views.PullToRefresh;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

public class My_MeLook_Activity extends AppCompatActivity {
    ImageView mReturn;
    private PullToRefresh mPullToRefresh;
    ListView mListView;
    My_Look_Adapter mLookAdapter;
    View mNoView;
    ImageView mNoImage;
    TextView mNoText;
    Button mNoButton;

    List<UserFootprint> mList = new ArrayList<>();
    Gson mGson = new Gson();
    /**
     * Next page to request. It starts at 1, a pull-down resets it to 1, and each successful page
     * sets it to pageIndex + 1: after page 1 loads it is 2, so a pull-up asks for page 2 and then
     * sets 3. A failed request leaves it unchanged, so the next pull-up retries the same page.
     */
    int pageIndexs = 1;//页码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_me_look);
        // 状态栏颜色
        MySystemBarTintManage_Utils manage = new MySystemBarTintManage_Utils();
        manage.setSystemBarTintManage(this, R.color.app_topColor);

        initView();
        initData();
        initListen();
        // 设置下拉刷新监听器
        mPullToRefresh.setOnHeaderRefreshListener(new PullToRefresh.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(PullToRefresh view) {
                // Reset immediately, so a pull-up whose delayed task runs during the 2000 ms wait
                // also asks for page 1.
                pageIndexs = 1;
                // 在此执行具体的刷新任务
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getLookMe(1);
                    }
                }, 2000);
            }
        });
        mPullToRefresh.setOnFooterRefreshListener(new PullToRefresh.OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh(PullToRefresh view) {
                // 在此执行具体的刷新任务
                Log.e("testing", pageIndexs + "页码");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // pageIndexs is read when the delayed task runs, not when the pull
                        // started.
                        getLookMe(pageIndexs);
                    }
                }, 2000);

            }
        });
    }

    private void initView() {
        mReturn = (ImageView) findViewById(R.id.My_MeLook_return);
        mListView = (ListView) findViewById(R.id.My_MeLook_ListView);
        mNoView = findViewById(R.id.MeLook_No_View);
        mNoImage = (ImageView) mNoView.findViewById(R.id.no_view_image);
        mNoText = (TextView) mNoView.findViewById(R.id.no_view_text);
        mNoButton = (Button) mNoView.findViewById(R.id.no_view_Button);
        mPullToRefresh = (PullToRefresh) findViewById(R.id.My_MeLook_Refresh);

        mNoImage.setImageResource(R.drawable.error_pic5);
        mNoText.setText("暂无数据!");
        // The empty view only informs the user; its button is hidden.
        mNoButton.setVisibility(View.GONE);
    }

    private void initData() {
        mLookAdapter = new My_Look_Adapter(this, mList,0);
        mListView.setAdapter(mLookAdapter);
        // The empty view appears whenever mList has no entries, including before the first page
        // arrives.
        mListView.setEmptyView(mNoView);
        getLookMe(1);
    }

    private void initListen() {
        mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获取我看过的人列表
     */
    private void getLookMe(final int pageIndex) {
        UserFootprintTerm userFootprintTerm = new UserFootprintTerm();
        userFootprintTerm.setUserId(Login_Static.myUserID);
        userFootprintTerm.setType(1);
        userFootprintTerm.setPageIndex(pageIndex);
        // Pages are 20 records each, and the query object is sent as the JSON body of the post.
        userFootprintTerm.setPageSize(20);
        String data = mGson.toJson(userFootprintTerm);
        Log.e("testing", "获取我看过的列表data" + data);
        OKHttp.OkHttpPost("/User/GetFootList", "", data, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("testing", "获取我看过的列表失败" + e.toString());
                // 加载完后调用该方法
                mPullToRefresh.onHeaderRefreshComplete();
                mPullToRefresh.onFooterRefreshComplete();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("testing", "获取我看过的列表" + response);
                // Both indicators are ended before parsing, so they stop even when the code is
                // non-zero or the JSON is bad.
                mPullToRefresh.onHeaderRefreshComplete();
                mPullToRefresh.onFooterRefreshComplete();
                try {
                    if (Json_Utils.getCode(response) == 0) {
                        // Page 1 replaces the list, which is how a pull-down drops older rows;
                        // later pages are appended.
                        if(pageIndex==1){
                            mList.clear();
                        }
                        pageIndexs = pageIndex + 1;
                        JSONArray jsonArray = new JSONArray(Json_Utils.getTemplate(response));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            UserFootprint bean = mGson.fromJson(jsonArray.getString(i), UserFootprint.class);
                            mList.add(bean);
                        }
                        // A non-zero code leaves both mList and pageIndexs untouched.
                        mLookAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
