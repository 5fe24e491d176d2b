/*
 * Lists the signed-in user's shipping addresses and opens Add_NewAddress_Activity to add or edit
 * one. A new address comes back with result code 6 and is inserted at the top without a reload.
 * Returning from an edit reloads the full list from the server. The list loads once in onCreate
 * through getShipAddress, and the inner adapter reads the shared list directly.
 */
package com.velralio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velralio.Beans.UserAddress;
import com.velralio.Beans.UserAddressTerm;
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
 * 收货地址列表：添加（结果6带回"mUserAddress"，放到列表最前）和修改（返回后重新加载）。
 */
public class My_Information_ShipAddress_Activity extends AppCompatActivity {
    ImageView mReturn;
    TextView mAdd;
    ListView mListView;

    /**
     * Read by the adapter directly, so every change must be followed by notifyDataSetChanged.
     */
    List<UserAddress> mList = new ArrayList<UserAddress>();
    AddressAdapter mAdapter;

    Gson mGson = new Gson();

    /**
     * Request codes let onActivityResult tell an add return from an edit return.
     */
    static final int REQUEST_ADD = 1;   //添加地址
    static final int REQUEST_EDIT = 2;  //修改地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_information_ship_address);
        // 状态栏颜色
        MySystemBarTintManage_Utils manage = new MySystemBarTintManage_Utils();
        manage.setSystemBarTintManage(this, R.color.app_topColor);

        initView();
        initData();
        initListen();
    }

    private void initView() {
        mReturn = (ImageView) findViewById(R.id.ShipAddress_return);
        mAdd = (TextView) findViewById(R.id.ShipAddress_add);
        mListView = (ListView) findViewById(R.id.ShipAddress_ListView);
    }

    private void initData() {
        mAdapter = new AddressAdapter();
        mListView.setAdapter(mAdapter);
        getShipAddress();
    }

    private void initListen() {
        mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 不带任何extra，Add_NewAddress_Activity才是添加模式
                Intent intent = new Intent(My_Information_ShipAddress_Activity.this, Add_NewAddress_Activity.class);
                startActivityForResult(intent, REQUEST_ADD);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(My_Information_ShipAddress_Activity.this, Add_NewAddress_Activity.class);
                // Passes the tapped UserAddress itself; its presence is what puts the target
                // screen into edit mode.
                intent.putExtra("Address", mList.get(position));
                startActivityForResult(intent, REQUEST_EDIT);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks are needed: the add request, result code 6, and a non-null intent. A
        // cancelled add returns without data and changes nothing.
        if (requestCode == REQUEST_ADD && resultCode == 6 && data != null) {
            UserAddress userAddress = (UserAddress) data.getSerializableExtra("mUserAddress");
            if (userAddress != null) {
                // Inserted at index 0 locally, so the newest address shows first until the next
                // server reload reorders it.
                mList.add(0, userAddress);
                mAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQUEST_EDIT) {
            // 修改成功时不返回结果，所以回来后都重新加载
            getShipAddress();
        }
    }

    /**
     * 获取收货地址列表
     */
    private void getShipAddress() {
        // Requests the first page of 20 addresses for the signed-in user.
        UserAddressTerm userAddressTerm = new UserAddressTerm(Login_Static.myUserID, -1, 1, 20);
        String data = mGson.toJson(userAddressTerm);
        Log.e("testing", "获取收货地址列表data" + data);
        OKHttp.OkHttpPost("/User/GetAddressList", "", data, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the current list stays as it is.
                Log.e("testing", "获取收货地址列表失败" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("testing", "获取收货地址列表" + response);
                try {
                    if (Json_Utils.getCode(response) == 0) {
                        // Cleared only once the code is zero, so a failed response leaves the old
                        // rows shown.
                        mList.clear();
                        JSONArray jsonArray = new JSONArray(Json_Utils.getTemplate(response));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            mList.add(mGson.fromJson(jsonArray.getString(i), UserAddress.class));
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 地址列表适配器
     */
    class AddressAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Row views are recycled: a new view is inflated and given a holder only when the list
            // passes none, otherwise the holder stored in its tag is reused.
            AddressViewHolder mViewHolder;
            if (view == null) {
                // Inflated with a null parent, so the root's layout parameters from the XML are
                // not applied.
                view = LayoutInflater.from(My_Information_ShipAddress_Activity.this).inflate(R.layout.ship_address_item, null);
                mViewHolder = new AddressViewHolder();
                mViewHolder.mName = (TextView) view.findViewById(R.id.ShipAddress_item_name);
                mViewHolder.mPhone = (TextView) view.findViewById(R.id.ShipAddress_item_phone);
                mViewHolder.mAddress = (TextView) view.findViewById(R.id.ShipAddress_item_address);
                view.setTag(mViewHolder);
            } else {
                mViewHolder = (AddressViewHolder) view.getTag();
            }
            // Every field is reset on each call, so a recycled row never shows an earlier address.
            UserAddress beans = mList.get(i);
            mViewHolder.mName.setText(beans.getReceiverName());
            mViewHolder.mPhone.setText(beans.getMobile());
            mViewHolder.mAddress.setText(beans.getDetailAddress());
            return view;
        }
    }

    /**
     * Caches the three text views of one row to avoid repeated findViewById on recycled rows.
     */
    class AddressViewHolder {
        TextView mName;
        TextView mPhone;
        TextView mAddress;
    }
}
