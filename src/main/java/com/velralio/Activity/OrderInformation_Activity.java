/*
 * Shows one order's details. onCreate binds the views, reads the order id from the launching
 * intent, starts an asynchronous GET request and fills the fields with placeholders, then wires
 * the back button. When the response carries code 0, its payload is mapped to an Order. The
 * order's show, buyer, seller and address parts then overwrite the placeholders and load the
 * photo. Failed requests and non-zero codes are only logged, so the placeholders stay.
 */
package com.velralio.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.velralio.Beans.Order;
import com.velralio.Beans.ShowsBase;
import com.velralio.Beans.UserAddress;
import com.velralio.Beans.UserBase;
import com.velralio.R;
import com.velralio.Utils.Json_Utils;
import com.velralio.Utils.MySystemBarTintManage_Utils;
import com.velralio.Utils.SubString_Utils;
import com.velralio.Utils.Time_Now;
import com.velralio.Views.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;

public class OrderInformation_Activity extends AppCompatActivity{
    ImageView mReturn;
    TextView mTitle,mMoney,mYunFei,mUserName,mUserAddress,mSoldNickName,mNumber,mTime;
    SimpleDraweeView mPhoto;

    Intent mIntent;
    /**
     * Replaced in initData by the "orderId" intent extra, which becomes null if the launcher did
     * not supply it, and then sent as the request's orderId parameter.
     */
    String orderID = "";

    MyApplication mMyApplication = new MyApplication();
    Gson mGson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_information);
        new MySystemBarTintManage_Utils().setSystemBarTintManage(this,R.color.app_topColor);

        // initView must run first, because initData writes straight into the bound views.
        initView();
        initData();
        initListen();
    }

    private void initView() {
        mReturn = (ImageView)findViewById(R.id.OrderInformation_return);

        mPhoto = (SimpleDraweeView)findViewById(R.id.OrderInformation_photo);
        mTitle = (TextView)findViewById(R.id.OrderInformation_title);
        mMoney = (TextView)findViewById(R.id.OrderInformation_money);
        mYunFei = (TextView)findViewById(R.id.OrderInformation_YunFei);
        mUserName = (TextView)findViewById(R.id.OrderInformation_userName);
        mUserAddress = (TextView)findViewById(R.id.OrderInformation_userAddress);
        mSoldNickName = (TextView)findViewById(R.id.OrderInformation_soldNickName);
        mNumber = (TextView)findViewById(R.id.OrderInformation_Number);
        mTime = (TextView)findViewById(R.id.OrderInformation_Time);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mIntent = getIntent();
        orderID = mIntent.getStringExtra("orderId");

        // The request only starts here; the text set below is what shows until the callback
        // replaces it.
        getOrderInformetion();

        mTitle.setText("");
        mMoney.setText("¥");
        // Placeholders: the price shows a bare "¥" and the shipping fee reads "0.00".
        mYunFei.setText("0.00");
        mUserName.setText("");
        mUserAddress.setText("");
        mSoldNickName.setText("");
        mNumber.setText("");
        mTime.setText("");

    }

    private void initListen() {
        mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the activity returns to whatever screen started it.
                finish();
            }
        });
    }

    /**
     * 获取订单详情
     */
    private void getOrderInformetion() {
        OkHttpUtils
                .get()
                .url(mMyApplication.getUrl() + "/Order/GetOrder")
                .addParams("orderId", orderID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failure only logs, leaving the placeholder values on screen.
                        Log.e("testing","获取订单详情失败" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("testing","获取订单详情"+ response);
                        try {
                            int code = Json_Utils.getCode(response);
                            // Only code 0 counts as success; any other code leaves the
                            // placeholders unchanged.
                            if(code == 0){
                                // Json_Utils.getTemplate supplies the part of the response that
                                // Gson maps onto Order; the show, buyer, seller and address
                                // objects are read from it.
                                Order order = mGson.fromJson(Json_Utils.getTemplate(response),Order.class);
                                ShowsBase show = order.getShows();
                                UserBase buyer = order.getBuyer();
                                UserBase seller = order.getSeller();
                                UserAddress address = order.getAddress();

                                mTitle.setText(show.getTitle());
                                // The real price is prefixed with the yuan sign, matching the
                                // placeholder format.
                                mMoney.setText("¥"+order.getRealPrice());
                                mYunFei.setText("" + order.getExpressFee());
                                mUserName.setText(buyer.getNickName());
                                mUserAddress.setText(address.getDetailAddress());
                                mSoldNickName.setText(seller.getNickName());
                                mNumber.setText(order.getOrderNumber());
                                // The order time arrives as a string, is parsed to an int, then
                                // formatted by Time_Now.getStringTime.
                                mTime.setText( Time_Now.getStringTime(Integer.parseInt(order.getOrderTime())));

                                // The photo is treated as missing both when it is null and when it
                                // holds the literal text "null".
                                if(show.getShowsPhoto()!=null && !"null".equals(show.getShowsPhoto())){
                                    mPhoto.setImageURI(Uri.parse(SubString_Utils.getImageUrl(show.getShowsPhoto())));
                                }else {
                                    // An empty Uri is set so the view shows no image.
                                    mPhoto.setImageURI(Uri.parse(""));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }
}
