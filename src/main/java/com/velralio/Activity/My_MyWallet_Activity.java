/*
 * Shows the signed-in user's wallet: the balance from a user-info request and a list of payment
 * records. Both requests start together from initData and finish in any order, each updating only
 * its own view. Errors are logged and leave the view as it was.
 */
package com.velralio.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velralio.Adapter.My_TradingList_Adapter;
import com.velralio.Beans.PayRecord;
import com.velralio.Beans.PayRecordTerm;
import com.velralio.Beans.User;
import com.velralio.Login_Static;
import com.velralio.R;
import com.velralio.Utils.Json_Utils;
import com.velralio.Utils.MySystemBarTintManage_Utils;
import com.velralio.Utils.OKHttp;
import com.velralio.Views.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 我的钱包：余额和交易记录。
 */
public class My_MyWallet_Activity extends AppCompatActivity {
    ImageView mReturn;
    TextView mBalance;
    ListView mListView;

    List<PayRecord> mList = new ArrayList<PayRecord>();
    My_TradingList_Adapter mAdapter;

    Gson mGson = new Gson();
    /**
     * Used here only to obtain the base URL for the direct GET request.
     */
    MyApplication myApplication = new MyApplication();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_my_wallet);
        // 状态栏颜色
        MySystemBarTintManage_Utils manage = new MySystemBarTintManage_Utils();
        manage.setSystemBarTintManage(this, R.color.app_topColor);

        initView();
        initData();
        initListen();
    }

    private void initView() {
        mReturn = (ImageView) findViewById(R.id.My_MyWallet_return);
        mBalance = (TextView) findViewById(R.id.My_MyWallet_balance);
        mListView = (ListView) findViewById(R.id.My_MyWallet_ListView);
    }

    private void initData() {
        mAdapter = new My_TradingList_Adapter(this, mList);
        mListView.setAdapter(mAdapter);
        // The two requests are independent; neither waits for the other.
        getMyUser();
        getPayRecordList();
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
     * 获取个人信息（余额）
     */
    private void getMyUser() {
        // Uses a GET with query parameters, unlike the shared POST helper used for the records
        // below.
        OkHttpUtils.get()
                .url(myApplication.getUrl() + "/User/GetUser")
                .addParams("userid", Login_Static.myUserID)
                .addParams("targetuserid", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("testing", "获取我的信息失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("testing", "获取我的信息：" + response);
                        try {
                            // A non-zero code leaves the balance text as the layout defines it.
                            if (Json_Utils.getCode(response) == 0) {
                                User user = mGson.fromJson(Json_Utils.getTemplate(response), User.class);
                                // Concatenating with an empty string turns the balance into text;
                                // passing a bare number would be taken as a resource ID.
                                mBalance.setText("" + user.getBalance());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取交易记录
     */
    private void getPayRecordList() {
        // Requests the first page of 20 records for the signed-in user; there is no further paging
        // on this screen.
        PayRecordTerm payRecordTerm = new PayRecordTerm();
        payRecordTerm.setUserId(Login_Static.myUserID);
        payRecordTerm.setPageIndex(1);
        payRecordTerm.setPageSize(20);
        String data = mGson.toJson(payRecordTerm);
        Log.e("testing", "获取交易记录data" + data);
        OKHttp.OkHttpPost("/User/GetPayRecordList", "", data, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("testing", "获取交易记录失败" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("testing", "获取交易记录" + response);
                try {
                    if (Json_Utils.getCode(response) == 0) {
                        // Cleared only after a zero code, so a failed response keeps any earlier
                        // rows.
                        mList.clear();
                        JSONArray jsonArray = new JSONArray(Json_Utils.getTemplate(response));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            mList.add(mGson.fromJson(jsonArray.getString(i), PayRecord.class));
                        }
                        // The adapter holds the same list instance, so this call is enough to
                        // redraw the rows.
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
