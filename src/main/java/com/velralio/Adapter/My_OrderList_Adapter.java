/*
 * Binds a list of Order beans to rows of my_order_list_item in one of two modes chosen by mFlag.
 * Mode 0 is the buyer's view: contact the seller, then close, pay or confirm receipt. Mode 1 is
 * the seller's view: contact the buyer, then close, ship or edit. The status text of each order
 * decides which buttons appear and what they do. Closing and confirming go through setOrderState,
 * which rewrites the cached Order and redraws when the server accepts. Paying is a chain: getUser
 * checks the pay password and balance and opens the RechangeNumber_Pop keypad; isRecharge then
 * verifies the entered password, and sendMoney pays. These steps share mNumberPop, mDialog and
 * hintText_dialog.
 */
package com.velralio.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.velralio.Activity.Chat_Activity;
import com.velralio.Activity.Login_FindPassword_Activity;
import com.velralio.Activity.My_MyWallet_Activity;
import com.velralio.Activity.My_Order_Editor_Activity;
import com.velralio.Activity.My_Order_SendOut_Activity;
import com.velralio.Activity.OrderInformation_Activity;
import com.velralio.Beans.Order;
import com.velralio.Beans.ShowsBase;
import com.velralio.Beans.User;
import com.velralio.Beans.UserBase;
import com.velralio.Login_Static;
import com.velralio.R;
import com.velralio.Utils.Json_Utils;
import com.velralio.Utils.SubString_Utils;
import com.velralio.Views.Dialog_Hint;
import com.velralio.Views.HintText_Dialog;
import com.velralio.Views.MyApplication;
import com.velralio.Views.RechangeNumber_Pop;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;

public class My_OrderList_Adapter extends BaseAdapter {
    Context mContext;
    Activity mActivity;
    /**
     * Used only for getUrl() as the base of the order endpoints; isRecharge and getUser build
     * their own instance for the same purpose.
     */
    MyApplication mMyApplication = new MyApplication();
    LayoutInflater mInflater;
    Gson mGson = new Gson();
    int mClickedPosition = 0;
    /**
     * Keypad popup created in getUser. isRecharge and sendMoney call setNumText and dismiss on it,
     * so they can only run after getUser has shown it.
     */
    RechangeNumber_Pop mNumberPop;

    /**
     * Confirm dialog behind the no-pay-password, low-balance and wrong-password prompts. Each
     * prompt's click listener dismisses it through this field, so it always refers to the prompt
     * shown most recently.
     */
    Dialog_Hint hintText_dialog;

    /**
     * Progress dialog opened when a password is entered on the keypad. The isRecharge and
     * sendMoney callbacks dismiss it, after a 2000 ms delay in the network-failure and
     * payment-reply cases.
     */
    Dialog mDialog;
    /**
     * The caller's list itself, held by reference. Status changes confirmed by the server are
     * written into these Order objects in place.
     */
    List<Order> mList;
    //flag=0 我买到的，flag=1，我卖出的
    int mFlag;

    /**
     * The context inflates rows and starts activities. The activity hosts the payment popup and
     * must contain R.id.My_OrderList_ParentsLayout. The flag is 0 for bought orders and 1 for sold
     * ones; any other value leaves rows unbound in getView.
     */
    public My_OrderList_Adapter(Context context, Activity activity, final List<Order> list, int flag) {
        this.mContext = context;
        this.mList = list;
        this.mFlag = flag;
        this.mActivity = activity;
        this.mInflater = LayoutInflater.from(mContext);
    }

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
        // The position doubles as the id, so an id follows the index rather than the order.
        return i;
    }

    //订单信息
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        //我买到的
        if (mFlag == 0) {
            // Buyer mode: the holder is final because the pay button's listener disables and
            // re-enables the holder's button. The seller is the party reached by the chat button.
            final OrderListViewHolder mViewHolder;

            // Child views are looked up once per inflated row and cached in the view's tag, so a
            // recycled row reuses its holder without findViewById.
            if (view == null) {
                view = mInflater.inflate(R.layout.my_order_list_item, null);
                mViewHolder = new OrderListViewHolder();
                mViewHolder.mPhoto = (SimpleDraweeView) view.findViewById(R.id.My_OrderList_items_photo);
                mViewHolder.mTitle = (TextView) view.findViewById(R.id.My_OrderList_items_title);
                mViewHolder.mMoney = (TextView) view.findViewById(R.id.My_OrderList_items_money);
                mViewHolder.mState = (TextView) view.findViewById(R.id.My_OrderList_items_state);
                mViewHolder.mCall = (TextView) view.findViewById(R.id.My_OrderList_items_call);
                mViewHolder.mClose = (Button) view.findViewById(R.id.My_OrderList_items_close);
                mViewHolder.mGive = (Button) view.findViewById(R.id.My_OrderList_items_give);
                mViewHolder.mInformation = (RelativeLayout) view.findViewById(R.id.My_OrderList_items_information);
                view.setTag(mViewHolder);
            } else {
                mViewHolder = (OrderListViewHolder) view.getTag();
            }
            final Order beans = mList.get(i);
            final UserBase sell = beans.getSeller();
            final ShowsBase show = beans.getShows();
            // A missing photo, the literal string "null", or an empty extracted URL all load an
            // empty URI, so a recycled row never keeps the previous order's picture.
            if (show.getShowsPhoto() != null && !show.getShowsPhoto().equals("null")) {
                if (!"".equals(SubString_Utils.getPhotoUrl(show.getShowsPhoto()))) {
                    mViewHolder.mPhoto.setImageURI(Uri.parse(SubString_Utils.getImageUrl(SubString_Utils.getPhotoUrl(show.getShowsPhoto()))));
                }else{
                    mViewHolder.mPhoto.setImageURI(Uri.parse(""));
                }
            }else{
                mViewHolder.mPhoto.setImageURI(Uri.parse(""));
            }

            mViewHolder.mTitle.setText(show.getTitle());
            mViewHolder.mMoney.setText("" + beans.getRealPrice());
            mViewHolder.mState.setText(beans.getStateName());
            // Both buttons are made visible again on every bind, because a recycled row may have
            // hidden them for an earlier order's status.
            mViewHolder.mClose.setVisibility(View.VISIBLE);
            mViewHolder.mGive.setVisibility(View.VISIBLE);
            // For awaiting-receipt or shipped orders, only the confirm-receipt button shows. It
            // asks the server for state 5, which setOrderState then records locally as completed.
            if("待收货".equals(beans.getStateName())||"已发货".equals(beans.getStateName())){
                mViewHolder.mClose.setVisibility(View.GONE);
                mViewHolder.mGive.setText("确认收货");
                mViewHolder.mGive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setOrderState(beans.getId(),5,i);
                    }
                });
            }else if("待付款".equals(beans.getStateName())||"已拍下".equals(beans.getStateName())){
                // For awaiting-payment or bid-placed orders, close asks for state 1, which
                // setOrderState records as cancelled. The give button becomes pay and starts the
                // getUser payment chain.
                mViewHolder.mClose.setText("关闭交易");
                mViewHolder.mClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("testing","修改订单状态id:"+beans.getId());
                        setOrderState(beans.getId(),1,i);
                    }
                });
                mViewHolder.mGive.setText("我要付款");
                mViewHolder.mGive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The button stays disabled until getUser's request returns, whether by
                        // success or error, so a second tap cannot start a second request.
                        mViewHolder.mGive.setEnabled(false);
                        getUser(mViewHolder.mGive, beans.getId(),i,beans.getRealPrice());
                    }
                });
            }else{
                // Any other status, for example cancelled, completed or paid, shows no action
                // buttons.
                mViewHolder.mClose.setVisibility(View.GONE);
                mViewHolder.mGive.setVisibility(View.GONE);
            }


            // Tapping the row body opens the order details, keyed by order id.
            mViewHolder.mInformation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext,OrderInformation_Activity.class);
                    intent.putExtra("orderId",beans.getId());
                    mContext.startActivity(intent);
                }
            });
            mViewHolder.mCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext,Chat_Activity.class);
                    intent.putExtra("userId",sell.getUserId());
                    mContext.startActivity(intent);
                }
            });
}else if(mFlag==1){
            // Seller mode uses the same layout and holder, but the chat button is relabelled and
            // points at the buyer.
            OrderListViewHolder mViewHolder;

            if (view == null) {
                view = mInflater.inflate(R.layout.my_order_list_item, null);
                mViewHolder = new OrderListViewHolder();
                mViewHolder.mPhoto = (SimpleDraweeView) view.findViewById(R.id.My_OrderList_items_photo);
                mViewHolder.mTitle = (TextView) view.findViewById(R.id.My_OrderList_items_title);
                mViewHolder.mMoney = (TextView) view.findViewById(R.id.My_OrderList_items_money);
                mViewHolder.mState = (TextView) view.findViewById(R.id.My_OrderList_items_state);
                mViewHolder.mCall = (TextView) view.findViewById(R.id.My_OrderList_items_call);
                mViewHolder.mClose = (Button) view.findViewById(R.id.My_OrderList_items_close);
                mViewHolder.mGive = (Button) view.findViewById(R.id.My_OrderList_items_give);
                mViewHolder.mInformation = (RelativeLayout) view.findViewById(R.id.My_OrderList_items_information);
                view.setTag(mViewHolder);
            } else {
                mViewHolder = (OrderListViewHolder) view.getTag();
            }
            final Order beans = mList.get(i);
            final UserBase buyer = beans.getBuyer();
            ShowsBase show = beans.getShows();
            if (show.getShowsPhoto() != null && !"null".equals(show.getShowsPhoto())) {
                if (!"".equals(SubString_Utils.getPhotoUrl(show.getShowsPhoto()))) {
                    mViewHolder.mPhoto.setImageURI(Uri.parse(SubString_Utils.getImageUrl(SubString_Utils.getPhotoUrl(show.getShowsPhoto()))));
                }else{
                    mViewHolder.mPhoto.setImageURI(Uri.parse(""));
                }
            }else{
                mViewHolder.mPhoto.setImageURI(Uri.parse(""));
            }

            mViewHolder.mTitle.setText(show.getTitle());
            mViewHolder.mMoney.setText("" + beans.getRealPrice());
            mViewHolder.mState.setText(beans.getStateName());
            mViewHolder.mClose.setVisibility(View.VISIBLE);
            mViewHolder.mGive.setVisibility(View.VISIBLE);
            mViewHolder.mCall.setText("联系买家");
            // For awaiting-receipt or paid orders, the seller may close (state 1) or ship.
            // Shipping opens My_Order_SendOut_Activity with the whole Order and its list position.
            if("待收货".equals(beans.getStateName())||"已付款".equals(beans.getStateName())){
                mViewHolder.mClose.setText("关闭交易");
                mViewHolder.mClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setOrderState(beans.getId(),1,i);
                    }
                });
                mViewHolder.mGive.setText("发货");
                mViewHolder.mGive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mClickedPosition = i;
                        Intent intent = new Intent(mContext,My_Order_SendOut_Activity.class);
                        // Passing the Order object as an extra requires Order to be Serializable
                        // or Parcelable.
                        intent.putExtra("orderBean",beans);
                        intent.putExtra("position",i);
                        mContext.startActivity(intent);
                    }
                });

            }else if("待付款".equals(beans.getStateName())||"已拍下".equals(beans.getStateName())){
                // For awaiting-payment or bid-placed orders, the seller may close (state 1) or
                // open My_Order_Editor_Activity with the Order and its position.
                mViewHolder.mClose.setText("关闭交易");
                mViewHolder.mClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setOrderState(beans.getId(),1,i);
                    }
                });
                mViewHolder.mGive.setText("编辑");
                mViewHolder.mGive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mClickedPosition = i;
                        Intent intent = new Intent(mContext,My_Order_Editor_Activity.class);
                        intent.putExtra("orderBean",beans);
                        intent.putExtra("position",i);
                        mContext.startActivity(intent);
                    }
                });
            }else{
                mViewHolder.mClose.setVisibility(View.GONE);
                mViewHolder.mGive.setVisibility(View.GONE);
            }
            mViewHolder.mInformation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext,OrderInformation_Activity.class);
                    intent.putExtra("orderId",beans.getId());
                    mContext.startActivity(intent);
                }
            });
            mViewHolder.mCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext,Chat_Activity.class);
                    intent.putExtra("userId",buyer.getUserId());
                    mContext.startActivity(intent);
                }
            });
        }
        return view;

        }

    /**
     * 修改订单状态
     */
    private void setOrderState(String id, final int state, final int position) {
        // Sends the requested state to /Order/ChangeOrderState as a GET. The local list changes
        // only when the reply's code is 0; on a network error or a non-zero code the row keeps its
        // old status.
        Log.e("testing","修改订单状态"+id+":::"+ state);
        OkHttpUtils.get()
                .url(mMyApplication.getUrl() + "/Order/ChangeOrderState")
                .addParams("orderId", id)
                .addParams("state",state+"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("testing", "修改订单状态失败" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("testing", "修改订单状态" + response);
                        try {
                            int code = Json_Utils.getCode(response);
                            if (code == 0) {
                                // Only states 1 and 5 are mirrored locally, as cancelled and
                                // completed. Any other state would reach the server but leave the
                                // row as it was.
                                if(state==1){
                                    mList.get(position).setState(1);
                                    mList.get(position).setStateName("已取消");
                                    notifyDataSetChanged();
                                }else if(state==5){
                                    mList.get(position).setState(5);
                                    mList.get(position).setStateName("已完成");
                                    notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 验证支付密码，通过后付款
     */
    private void isRecharge(String pwd, final String orderID, final int position) {
        // Posts the entered pay password with the logged-in user id to /User/IsCheckPayPassword. A
        // template value of 1 continues to sendMoney; any other value closes the progress dialog
        // and offers to re-enter the password.
        MyApplication myApplication = new MyApplication();
        OkHttpUtils.post()
                .url(myApplication.getUrl() + "/User/IsCheckPayPassword")
                .addParams("userId", Login_Static.myUserID)
                .addParams("pwd", pwd)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("testing", "验证支付密码失败" + e.toString());
                        new HintText_Dialog(mContext, "网络异常", "fail");
                        // On a network failure, the progress dialog is closed 2000 ms later. The
                        // keypad popup stays open.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mDialog.dismiss();
                            }
                        }, 2000);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("testing", "验证支付密码" + response);
                        try {
                            int template = Integer.parseInt(Json_Utils.getTemplate(response));
                            if (template==1) {
                                sendMoney(orderID,position);
                            } else {
                                mDialog.dismiss();
                                // Retrying calls setNumText on the keypad that is still open and
                                // closes the prompt. The next entry opens a new mDialog through
                                // the keypad callback.
                                hintText_dialog = new Dialog_Hint(mContext,0,"您的输入密码不正确,是否重新输入?", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mNumberPop.setNumText();
                                        hintText_dialog.dismiss();
                                    }
                                });
                                hintText_dialog.show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * 付款
     */
    private void sendMoney(final String orderID, final int position) {
        // Pays the order with type 1 via /Order/ToPayByOrderId. On code 0, the delayed task 2000
        // ms later sets the row to state 3 (paid), closes both the progress dialog and the keypad,
        // and redraws.
        Log.e("testing","orderID:"+orderID);
        OkHttpUtils.get()
                .url(mMyApplication.getUrl() + "/Order/ToPayByOrderId")
                .addParams("orderId", orderID)
                .addParams("type", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("testing", "付款失败" + e.toString());
                        new HintText_Dialog(mContext, "网络异常", "fail");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mDialog.dismiss();
                            }
                        }, 2000);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("testing", "付款" + response);
                        try {
                            int code = Json_Utils.getCode(response);
                            if (code == 0) {
                                new HintText_Dialog(mContext, "支付成功", "success");
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mDialog.dismiss();
                                        mList.get(position).setState(3);
                                        mList.get(position).setStateName("已付款");
                                        mNumberPop.setNumText();
                                        mNumberPop.dismiss();
                                        notifyDataSetChanged();
                                    }
                                }, 2000);
                            } else {
                                // A non-zero code shows the server's message and closes only the
                                // progress dialog, so the user can stay on the keypad.
                                new HintText_Dialog(mContext, Json_Utils.getMessage(response), "fail");
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mDialog.dismiss();
                                    }
                                }, 2000);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 获取个人信息
     */
    private void getUser(final Button mButton, final String Uid, final int position, final double price) {
        // Loads the logged-in user's profile before paying. Uid here receives the order id from
        // the pay button and is passed on to isRecharge as the order to pay.
        MyApplication myApplication = new MyApplication();
        OkHttpUtils.get()
                .url(myApplication.getUrl() + "/User/GetUser")
                .addParams("userid", Login_Static.myUserID)
                .addParams("targetuserid", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("testing", "个人信息 失败" + e.toString());
                        // Re-enables the pay button that was disabled when it was tapped.
                        mButton.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mButton.setEnabled(true);
                        try {
                            Log.e("testing", "个人信息：" + Json_Utils.getTemplate(response));
                            int code = Json_Utils.getCode(response);
                            // A non-zero code only re-enables the button; no prompt or keypad
                            // appears.
                            if (code == 0) {
                                User mUser = mGson.fromJson(Json_Utils.getTemplate(response), User.class);
                                // An empty toggle-password field is treated as no pay password
                                // set. The prompt then leads to Login_FindPassword_Activity with
                                // PassWordType 2 instead of the keypad.
                                if ("".equals(mUser.getTogglePassword())) {
                                    hintText_dialog = new Dialog_Hint(mContext,0,"您还没有设置支付密码,是否前往设置?", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            hintText_dialog.dismiss();
                                            Intent intent = new Intent(mContext, Login_FindPassword_Activity.class);
                                            intent.putExtra("PassWordType", 2);
                                            mContext.startActivity(intent);
                                        }
                                    });
                                    hintText_dialog.show();
                                } else {
                                    // The balance is compared with the order's real price. For
                                    // example, a balance of 50.0 against a price of 80.0 opens the
                                    // recharge prompt, while 80.0 against 80.0 goes on to the
                                    // keypad.
                                    if (mUser.getBalance() < price) {
                                        hintText_dialog = new Dialog_Hint(mContext,0,"您的余额已不足,是否前往充值?", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                hintText_dialog.dismiss();
                                                Intent intent = new Intent(mContext, My_MyWallet_Activity.class);
                                                mContext.startActivity(intent);
                                            }
                                        });
                                        hintText_dialog.show();
                                    } else {
                                        // The keypad shows the price as text and is anchored at
                                        // the bottom centre of the host activity's
                                        // My_OrderList_ParentsLayout.
                                        mNumberPop = new RechangeNumber_Pop(mActivity, price + "");
                                        mNumberPop.setAnimationStyle(R.style.PopupAnimation);
                                        mNumberPop.showAtLocation(mActivity.findViewById(R.id.My_OrderList_ParentsLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        mNumberPop.setNum(new RechangeNumber_Pop.Num() {
                                            @Override
                                            public void num(String text) {
                                                // Each entered password opens a new progress dialog
                                                // stored in mDialog, which the later callbacks
                                                // dismiss.
                                                mDialog = new HintText_Dialog(mContext, R.style.MyDialog);
                                                mDialog.show();
                                                new HintText_Dialog(mContext, "支付中...", "");
                                                isRecharge(text, Uid,position);
                                            }
                                        });
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 保存控件ID
     */
    class OrderListViewHolder {
        SimpleDraweeView mPhoto;
        TextView mTitle;
        TextView mMoney;
        TextView mState;
        TextView mCall;
        /**
         * mClose and mGive are the two action buttons whose labels, listeners and visibility are
         * set anew on each bind according to the order's status.
         */
        Button mClose;
        Button mGive;
        RelativeLayout mInformation;
    }
}
