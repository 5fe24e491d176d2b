/*
 * Lists either order messages or task messages, chosen by the Intent's "type" extra: "task"
 * selects message type 5, and any other value, null included, selects type 4. On creation it marks
 * that type as read and requests page 1, 20 messages per page, from /User/SelectUserMessage.
 * Pulling down resets the page to 1 and reloads, and pulling up loads the next page; each of these
 * waits 2000 ms before the request runs. The field pageIndexs is shared by both pulls and by the
 * response handler. The handler advances it only after a response with code 0, and mList is shared
 * with the adapter.
 */
package com.velralio.Activity;

import android.content.Intent;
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
import com.velralio.Adapter.Friends_Order_Adapter;
import com.velralio.Beans.Message;
import com.velralio.Beans.UserMessageTerm;
import com.velralio.Login_Static;
import com.velralio.R;
import com.velralio.Utils.Json_Utils;
import com.velralio.Utils.MySystemBarTintManage_Utils;
import com.velralio.Utils.OKHttp;
import com.velralio.Views.MyApplication;
import com.velralio.Views.PullToRefresh;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

//好友模块 订单和任务消息界面
public class Friends_Order_Activity extends AppCompatActivity {
    ImageView mReturn;
    TextView mTitle;
    ListView mListView;

    Intent mIntent;
    /**
     * Read from the Intent and may be null. Every check here calls equals on the "task" literal,
     * so a null value simply falls to the order branch.
     */
    String type = "";
    Friends_Order_Adapter mOrderAdapter;
    /**
     * This same list object is passed to the adapter, so the adapter sees the changes made in
     * onResponse once notifyDataSetChanged runs.
     */
    List<Message> mList = new ArrayList<>();

    Gson mGson = new Gson();
    private PullToRefresh mPullToRefresh;


    View mNoView;
    ImageView mNoImage;
    TextView mNoText;
    Button mNoButton;
    /**
     * The next page to request. It starts at 1, goes up by one after each successful load, and
     * goes back to 1 on a pull-down.
     */
    int pageIndexs = 1;

    MyApplication mMyApplication = new MyApplication();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_order);
        new MySystemBarTintManage_Utils().setSystemBarTintManage(this, R.color.app_topColor);//设置状态栏颜色

        initView();
        initData();
        initListen();
    }

    private void initView() {
        mReturn = (ImageView) findViewById(R.id.Friends_Order_return);
        mTitle = (TextView) findViewById(R.id.Friends_Order_Title);
        mListView = (ListView) findViewById(R.id.Friends_Order_ListView);
        mPullToRefresh = (PullToRefresh) findViewById(R.id.Friends_Order_Refresh);

        mNoView = findViewById(R.id.Friends_Order_No_View);
        mNoImage = (ImageView) mNoView.findViewById(R.id.no_view_image);
        mNoText = (TextView) mNoView.findViewById(R.id.no_view_text);
        mNoButton = (Button) mNoView.findViewById(R.id.no_view_Button);

        // The empty view's button is hidden, so it only shows the picture and the "no messages"
        // text.
        mNoImage.setImageResource(R.drawable.error_pic5);
        mNoText.setText("暂无消息!");
        mNoButton.setVisibility(View.GONE);
    }

    private void initData() {


        mIntent = getIntent();
        type = mIntent.getStringExtra("type");
        mOrderAdapter = new Friends_Order_Adapter(Friends_Order_Activity.this, mList, type);
        mListView.setAdapter(mOrderAdapter);
        // The empty view is shown whenever mList has no items, for example when the first load
        // fails or returns nothing.
        mListView.setEmptyView(mNoView);
        // For example, type "task" marks type "5" as read and requests message type 5. A missing
        // extra marks "4" and requests type 4.
        if ("task".equals(type)) {
            setMessage("5");
            mTitle.setText("任务消息");
            getOrderMessage(pageIndexs, 5);
        } else {
            setMessage("4");
            mTitle.setText("订单消息");
            getOrderMessage(pageIndexs, 4);
        }
    }

    private void initListen() {
        mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mPullToRefresh
                .setOnHeaderRefreshListener(new PullToRefresh.OnHeaderRefreshListener() {

                    @Override
                    public void onHeaderRefresh(PullToRefresh view) {
                        // The page is reset at once, before the delayed fetch. The response for
                        // page 1 then clears the list instead of appending to it.
                        pageIndexs = 1;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //这里是等待两秒钟
                                if ("task".equals(type)) {
                                    getOrderMessage(pageIndexs, 5);
                                } else {
                                    getOrderMessage(pageIndexs, 4);
                                }
                            }
                        }, 2000);
                    }
                });
        mPullToRefresh.setOnFooterRefreshListener(new PullToRefresh.OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh(PullToRefresh view) {
                // 执行获取下一页数据的操作
                Log.e("testing", pageIndexs + "页码");
                // Uses whatever pageIndexs holds when the delay ends. After the first page loads
                // it is 2, so this requests page 2.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //这里是等待两秒钟
                        if ("task".equals(type)) {
                            getOrderMessage(pageIndexs, 5);
                        } else {
                            getOrderMessage(pageIndexs, 4);
                        }
                    }
                }, 2000);
            }
        });
    }

    //获取订单消息
    private void getOrderMessage(final int pageIndex, int flag) {
        // Builds the request as a JSON body: message type, receiver id, page index and page size.
        UserMessageTerm userMessageTerm = new UserMessageTerm();
        userMessageTerm.setType(flag);//消息类型
        userMessageTerm.setReceiverId(Login_Static.myUserID);//接收者ID
        userMessageTerm.setPageIndex(pageIndex);
        userMessageTerm.setPageSize(20);
        String data = mGson.toJson(userMessageTerm);
        Log.e("testing", "获取订单消息列表data" + data);

        OKHttp.OkHttpPost("/User/SelectUserMessage", "", data, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("testing", "获取订单消息列表失败" + e.toString());
                // Both indicators are stopped on either outcome, because this method serves both
                // the pull-down and the pull-up.
                mPullToRefresh.onHeaderRefreshComplete();
                mPullToRefresh.onFooterRefreshComplete();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("testing", "获取订单消息列表data" + response);
                mPullToRefresh.onHeaderRefreshComplete();
                mPullToRefresh.onFooterRefreshComplete();
                try {
                    if (Json_Utils.getCode(response) == 0) {
                        // Only a page-1 response replaces the list. Later pages are appended, so
                        // scrolling builds one list from successive pages.
                        if (pageIndex == 1) {
                            mList.clear();
                        }
                        // Advancing only on code 0 means that after an error or a non-zero code
                        // the next pull-up asks for the same page again. For example, with
                        // pageIndexs at 3, a failed request leaves it at 3.
                        pageIndexs++;
                        JSONArray jsonArray = new JSONArray(Json_Utils.getTemplate(response));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each array element is read as a JSON string and mapped onto a
                            // Message with the shared Gson instance.
                            Message message = mGson.fromJson(jsonArray.getString(i), Message.class);
                            mList.add(message);
                        }
                        mOrderAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //设置消息为已读
    private void setMessage(String types) {
        // Called with "4" or "5" to match the list type, and sends the same user id as the list
        // request. Both outcomes are only logged.
        String url = mMyApplication.getUrl() + "/User/ChangeMessageRead";
        OkHttpUtils
                .get()
                .url(url)
                .addParams("type", types)
                .addParams("userId", Login_Static.myUserID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.e("testing", "更新消息状态为已读失败" + e.toString());
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.e("testing", "更新消息状态为已读" + s);
                    }
                });
    }
}
