/*
 * Shows the current user's orders in one ListView and switches between two adapters, each over its
 * own list, when the radio group changes. onCreate looks up the views, builds both adapters, shows
 * the bought tab and requests its orders, then attaches the listeners. Each tab switch first swaps
 * the adapter and then re-requests that tab's first page. The request callback fills the list that
 * matches the type it was started with and notifies only that list's adapter, so a late reply for
 * the other tab updates its hidden list and leaves the visible one alone.
 */
package com.velralio.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.velralio.Adapter.My_OrderList_Adapter;
import com.velralio.Beans.Order;
import com.velralio.Beans.OrderTerm;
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

/**
 * 我的订单：我买到的 / 我卖出的，两个单选按钮切换同一个ListView。
 * 关闭、确认收货、付款、发货、编辑都由My_OrderList_Adapter完成；付款弹框挂在My_OrderList_ParentsLayout上。
 */
public class My_OrderList_Activity extends AppCompatActivity {
    ImageView mReturn;
    RadioGroup mGroup;
    ListView mListView;

    //flag=0 我买到的，flag=1，我卖出的
    List<Order> mBuyList = new ArrayList<Order>();
    List<Order> mSellList = new ArrayList<Order>();
    /**
     * Both adapters are built once in initData and reused on every tab switch, so their lists must
     * be refilled in place rather than replaced.
     */
    My_OrderList_Adapter mBuyAdapter;
    My_OrderList_Adapter mSellAdapter;

    Gson mGson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_list);
        // 状态栏颜色
        MySystemBarTintManage_Utils manage = new MySystemBarTintManage_Utils();
        manage.setSystemBarTintManage(this, R.color.app_topColor);

        initView();
        initData();
        initListen();
    }

    private void initView() {
        mReturn = (ImageView) findViewById(R.id.My_OrderList_return);
        mGroup = (RadioGroup) findViewById(R.id.My_OrderList_Group);
        mListView = (ListView) findViewById(R.id.My_OrderList_ListView);
    }

    private void initData() {
        // The adapter flag is 0 for bought and 1 for sold, one less than the request type that
        // getOrderList uses for the same list.
        mBuyAdapter = new My_OrderList_Adapter(this, this, mBuyList, 0);
        mSellAdapter = new My_OrderList_Adapter(this, this, mSellList, 1);
        // The bought tab is shown first, so only type 1 is requested at start; the sold list stays
        // empty until its button is checked.
        mListView.setAdapter(mBuyAdapter);
        getOrderList(1);
    }

    private void initListen() {
        mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.My_OrderList_buy) {
                    mListView.setAdapter(mBuyAdapter);
                    // Every check re-requests, so coming back to a tab reloads page 1 and replaces
                    // that tab's rows.
                    getOrderList(1);
                } else if (checkedId == R.id.My_OrderList_sell) {
                    mListView.setAdapter(mSellAdapter);
                    getOrderList(2);
                }
            }
        });
    }

    /**
     * 获取订单列表 type=1 我买到的，type=2 我卖出的
     */
    private void getOrderList(final int type) {
        OrderTerm orderTerm = new OrderTerm();
        orderTerm.setUserId(Login_Static.myUserID);
        orderTerm.setType(type);
        // Only the first page of 20 is asked for, and nothing here requests later pages.
        orderTerm.setPageIndex(1);
        orderTerm.setPageSize(20);
        String data = mGson.toJson(orderTerm);
        Log.e("testing", "获取订单列表data" + data);
        OKHttp.OkHttpPost("/Order/GetListOrder", "", data, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("testing", "获取订单列表失败" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("testing", "获取订单列表" + response);
                try {
                    if (Json_Utils.getCode(response) == 0) {
                        // The captured type, not the button that is checked now, picks the list,
                        // so a reply that arrives after a tab switch still lands in its own list.
                        List<Order> list = type == 1 ? mBuyList : mSellList;
                        // The list is cleared only after a zero code, so a network error or a
                        // nonzero code keeps the rows already shown.
                        list.clear();
                        JSONArray jsonArray = new JSONArray(Json_Utils.getTemplate(response));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each array element is read back as a JSON string and parsed by Gson
                            // into an Order.
                            list.add(mGson.fromJson(jsonArray.getString(i), Order.class));
                        }
                        if (type == 1) {
                            mBuyAdapter.notifyDataSetChanged();
                        } else {
                            mSellAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
