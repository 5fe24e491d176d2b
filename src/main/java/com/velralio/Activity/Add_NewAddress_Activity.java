/*
 * Lets the user enter a new shipping address or edit one passed in through the launching intent,
 * then posts it to the server as JSON. onCreate binds the views, initData switches to edit mode
 * and fills the form when the intent carries extras, and initListen wires the buttons. The region
 * picker popup reports its choices through the getProvinceAndCity callbacks into staging fields.
 * Only the popup's save button copies them into the committed fields that the save handler sends.
 * After a successful add, getShipAddress reads back the user's first listed address and returns it
 * to the caller; after a successful edit the screen just closes.
 */
package com.velralio.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velralio.Beans.UserAddress;
import com.velralio.Beans.UserAddressTerm;
import com.velralio.Login_Static;
import com.velralio.R;
import com.velralio.Utils.HideInputManager_Utils;
import com.velralio.Utils.Json_Utils;
import com.velralio.Utils.MySystemBarTintManage_Utils;
import com.velralio.Utils.OKHttp;
import com.velralio.Utils.Verification_Utils;
import com.velralio.Views.HintText_Dialog;
import com.velralio.Views.MyPicPopupWindow_place;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

//添加、修改收货地址

public class Add_NewAddress_Activity extends AppCompatActivity implements MyPicPopupWindow_place.getProvinceAndCity {
    ImageView mReturn;
    RelativeLayout mAddressLayout;
    TextView mPlace;
    private TextView mSave;
    ImageView mImageView;

    EditText mName;
    EditText mPhone;
    EditText mMen;
    EditText mPlaceOther;

    /**
     * One Gson instance builds every request body here and parses the address read back in
     * getShipAddress.
     */
    Gson mGson = new Gson();

    public static final int RESULT_CODE = 1;

    MyPicPopupWindow_place mPopWindow; //自定义的弹出框类
    Dialog mDialog;

    /**
     * Sent as isDefault in both add and edit requests, and mirrored by the switch image; it starts
     * at "0" unless edit mode loads the stored value.
     */
    String flag = "0"; //是否设为默认收货地址：1,是；0，否

    /**
     * Set only in edit mode; its id and userId identify the record in the update request.
     */
    UserAddress address;//接收intent传来的地址对象
    /**
     * initData sets this to 1 whenever the intent has any extras bundle, so the save handler takes
     * the update branch.
     */
    int goFlag = 0;//判断是添加还是修改收货地址：0，添加；1，修改；

    RadioGroup mGroup;
    RadioButton mRadioButton1;
    RadioButton mRadioButton2;

    /**
     * Staging names written by the popup callbacks; they are not sent until the popup's save
     * button copies them into Provinces, Citys and Districts.
     */
    String Province;        //字符串，选中的省
    String City;       //字符串，选中的市
    String District;           //字符串，选中的县

    /**
     * Committed names shown in mPlace and sent in requests; closing the popup with any button
     * other than its save button leaves them unchanged.
     */
    String Provinces;       //字符串，选中的省
    String Citys;       //字符串，选中的市
    String Districts;           //字符串，选中的县

    /**
     * Staging ids from the setProvinceID, setCityID and setDistrictID callbacks, paired with
     * Province, City and District.
     */
    String province_id="";
    String city_id="";
    String district_id="";

    /**
     * Committed ids sent with the address and passed to the popup each time it opens; in add mode
     * they stay empty until a location is saved from the popup.
     */
    String province_ids="";
    String city_ids="";
    String district_ids="";


    /**
     * initView must run before initData and initListen, because both use the views it looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_address);
        MySystemBarTintManage_Utils mtm = new MySystemBarTintManage_Utils();
        mtm.setSystemBarTintManage(this, R.color.app_topColor);
        initView();
        initData();
        initListen();
    }
    private void initView() {
        mReturn = (ImageView) findViewById(R.id.add_NewAddress_return);
        mAddressLayout = (RelativeLayout) findViewById(R.id.add_NewAddress_schoolLayout);
        mPlace = (TextView) findViewById(R.id.add_NewAddress_placeText);
        mSave = (TextView) findViewById(R.id.add_NewAddress_save);
        mImageView = (ImageView) findViewById(R.id.add_NewAddress_image);

        mName = (EditText) findViewById(R.id.add_NewAddress_Name);
        mPhone = (EditText) findViewById(R.id.add_NewAddress_Phone);
        mMen = (EditText) findViewById(R.id.add_NewAddress_Men);
        mPlaceOther = (EditText) findViewById(R.id.add_NewAddress_place_OtherLayout);

    }
    /**
     * In edit mode the staged and committed location fields get the same stored values. Saving
     * without opening the popup therefore resends the original location, and opening the popup and
     * closing it without saving changes nothing.
     */
    private void initData() {
        // 判断从获得的Bundle判断是修改还是添加地址
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            //选择添加或更新地址
            address = (UserAddress) bundle.getSerializable("Address");
            goFlag = 1;
            //绑定地址及其他
            mName.setText(address.getReceiverName());
            mPhone.setText(address.getMobile());
            mPlaceOther.setText(address.getByName());
            mMen.setText(address.getDetailAddress());

            Provinces = address.getProvinceName();
            Citys = address.getCityname();
            Districts = address.getDistrictName();

            //三级级联
            Province=address.getProvinceName();
            City=address.getCityname();
            District=address.getDistrictName();

            //Id
            province_ids = address.getProvinceId();
            city_ids = address.getCityId();
            district_ids = address.getDistrictId();

            province_id = address.getProvinceId();
            city_id = address.getCityId();
            district_id = address.getDistrictId();

            // This prefilled place text also satisfies the save handler's non-empty check, so an
            // edit can be saved without reopening the popup.
            mPlace.setText(Provinces + " " + Citys + " " + Districts);

            flag = address.getIsDefault();
            Log.e("LOL",flag);
            // Any stored value other than "0" shows the switch as on.
            if("0".equals(flag)){mImageView.setImageResource(R.drawable.switch_off);}
            else {mImageView.setImageResource(R.drawable.switch_on);}
        }

    }
    private void initListen() {
        mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Add_NewAddress_Activity.this.finish();
            }
        });
        // A new popup is built on every tap. It gets the committed ids, not the staged ones, and
        // itemsOnClick as the listener for its buttons.
        mAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideInputManager_Utils.hideInputManager(Add_NewAddress_Activity.this);

                    //实例化MyPicPopupWindow_place
                    mPopWindow = new MyPicPopupWindow_place(Add_NewAddress_Activity.this, itemsOnClick, province_ids, city_ids, district_ids);
                    mPopWindow.setAnimationStyle(R.style.PopupAnimation);
                    //显示窗口
                    mPopWindow.showAtLocation(findViewById(R.id.add_NewAddress_ParentsLayout),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });

        // mDialog is created and shown before any check. Every branch below dismisses it, after a
        // 2000 ms delay, except a reply whose JSON fails to parse, which dismisses it at once.
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mDialog = new HintText_Dialog(Add_NewAddress_Activity.this, R.style.MyDialog);
                mDialog.show();
                if(goFlag == 0){
                    // Name, phone, detailed address (mMen) and the chosen place text must not be
                    // exactly empty; a field of only spaces passes. The by-name field from
                    // mPlaceOther is optional and may be sent empty.
                    if (!mName.getText().toString().equals("") && !mPhone.getText().toString().equals("") && !mMen.getText().toString().equals("") && !mPlace.getText().toString().equals("")) {
                        //校验手机号
                        if(!Verification_Utils.checkMobileNumber(mPhone.getText().toString())){
                            new HintText_Dialog(Add_NewAddress_Activity.this, "请输入正确的手机号码", "fail");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mDialog.dismiss();
                                }
                            }, 2000);
                        }
                        else {
                            new HintText_Dialog(Add_NewAddress_Activity.this, "正在添加...", "");
                            // A new record belongs to the user in Login_Static.myUserID, and no
                            // record id is set on it.
                            UserAddress userAddress = new UserAddress();
                            userAddress.setUserId(Login_Static.myUserID);
                            userAddress.setReceiverName(mName.getText().toString());
                            userAddress.setMobile(mPhone.getText().toString());
                            userAddress.setByName(mPlaceOther.getText().toString());
                            userAddress.setDetailAddress(mMen.getText().toString());
                        //3级级联

                            //名字
                            userAddress.setProvinceName(Provinces);
                            userAddress.setProvinceId(province_ids);
                            userAddress.setCityId(city_ids);
                            userAddress.setCityname(Citys);
                            userAddress.setDistrictName(Districts);
                            userAddress.setDistrictId(district_ids);

                            userAddress.setIsDefault(flag);

                            // The whole UserAddress is serialized with Gson and becomes the POST
                            // body.
                            String data = mGson.toJson(userAddress);

                            Log.e("testing", "添加收货地址data：" + data);

                            OKHttp.OkHttpPost("/User/AddAddress", "", data, new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Log.e("testing", "添加收货地址失败：" + e.toString());
                                    new HintText_Dialog(Add_NewAddress_Activity.this, "网络异常", "fail");
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mDialog.dismiss();
                                        }
                                    }, 2000);
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    Log.e("testing", "添加收货地址：" + response);
                                    try {
                                        // Code 0 means success. Any other code shows the server's
                                        // message and leaves the form open for another try.
                                        if (Json_Utils.getCode(response) == 0) {
                                            new HintText_Dialog(Add_NewAddress_Activity.this, "添加成功", "success");
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mDialog.dismiss();

                                                    // The read-back starts only once the success message
                                                    // has shown for 2000 ms, and it asks for page 1.
                                                    getShipAddress(1);
                                                }
                                            }, 2000);
                                        } else {
                                            new HintText_Dialog(Add_NewAddress_Activity.this, Json_Utils.getMessage(response), "fail");
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mDialog.dismiss();
                                                }
                                            }, 2000);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        // A reply that can't be parsed closes the dialog at once
                                        // and leaves the form as it was.
                                        mDialog.dismiss();
                                    }
                                }
                            });
                        }
                    } else {
                        // Any empty required field ends up here, before the phone check and before
                        // any request.
                        new HintText_Dialog(Add_NewAddress_Activity.this, "请将信息填写完整", "fail");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mDialog.dismiss();
                            }
                        }, 2000);
                    }
                }
                else if(goFlag == 1){
                    // Edit mode checks the fields the same way as add mode, but the request is
                    // built around the stored address rather than a new record.
                    if (!mName.getText().toString().equals("") && !mPhone.getText().toString().equals("") && !mMen.getText().toString().equals("") && !mPlace.getText().toString().equals(""))
                    {
                        if(!Verification_Utils.checkMobileNumber(mPhone.getText().toString())){
                            new HintText_Dialog(Add_NewAddress_Activity.this, "请输入正确的手机号码", "fail");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mDialog.dismiss();
                                }
                            }, 2000);
                        }
                        else {
                            new HintText_Dialog(Add_NewAddress_Activity.this, "正在修改...", "");
                            UserAddress userAddress = new UserAddress();
                            // Id and userId are copied from the passed address, so the update
                            // names that record and its owner rather than the logged-in user.
                            userAddress.setId(address.getId());
                            userAddress.setUserId(address.getUserId());
                            userAddress.setReceiverName(mName.getText().toString());
                            userAddress.setMobile(mPhone.getText().toString());
                            userAddress.setDetailAddress(mMen.getText().toString());
                            userAddress.setByName(mPlaceOther.getText().toString());


                            //3级级联
                            //名字
                            userAddress.setProvinceName(Provinces);
                            userAddress.setProvinceId(province_ids);
                            userAddress.setCityId(city_ids);
                            userAddress.setCityname(Citys);
                            userAddress.setDistrictName(Districts);
                            userAddress.setDistrictId(district_ids);


                            // The switch state is sent as well, so an edit can turn the default
                            // flag on or off.
                            userAddress.setIsDefault(flag);

                            String data = mGson.toJson(userAddress);
                            Log.e("testing", "修改收货地址data：" + data);

                            OKHttp.OkHttpPost("/User/UpdateAddress", "", data, new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Log.e("testing", "修改收货地址失败：" + e.toString());
                                    new HintText_Dialog(Add_NewAddress_Activity.this, "网络异常", "fail");
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mDialog.dismiss();
                                        }
                                    }, 2000);
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    Log.e("testing", "修改收货地址：" + response);
                                    try {
                                        // Replies are handled as in the add branch, except that
                                        // success closes the screen without reading the list back.
                                        if (Json_Utils.getCode(response) == 0) {
                                            new HintText_Dialog(Add_NewAddress_Activity.this, "修改成功", "success");
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mDialog.dismiss();

                                                    // No result is set here, unlike after a successful
                                                    // add.
                                                    Add_NewAddress_Activity.this.finish();
                                                }
                                            }, 2000);
                                        } else {
                                            new HintText_Dialog(Add_NewAddress_Activity.this, Json_Utils.getMessage(response), "fail");
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mDialog.dismiss();
                                                }
                                            }, 2000);
                                        }
                                    } catch (JSONException e) {
                                        // As in the add branch, a reply that can't be parsed
                                        // dismisses the dialog at once and leaves the form open.
                                        e.printStackTrace();
                                        mDialog.dismiss();
                                    }
                                }
                            });
                        }
                    } else {
                        new HintText_Dialog(Add_NewAddress_Activity.this, "请将信息填写完整", "fail");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mDialog.dismiss();
                            }
                        }, 2000);
                    }
                }



            }
        });

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap swaps flag between "1" and "0" and changes the image to match; any
                // value other than "1" is turned into "1".
                if("1".equals(flag)){mImageView.setImageResource(R.drawable.switch_off); flag="0";}
                else {mImageView.setImageResource(R.drawable.switch_on); flag="1";}
                Log.e("LOL123",flag);

            }
        });
    }

    // 为弹出窗口实现监听类
    public View.OnClickListener itemsOnClick = new View.OnClickListener() {
        // The popup's buttons share this listener. Only the one with id myPopupWindow_place_save
        // commits the staged names and ids and updates mPlace; every button, that one included,
        // then closes the popup.
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.myPopupWindow_place_save:
                    province_ids=province_id;
                    city_ids=city_id;
                    district_ids=district_id;

                    Provinces = Province;
                    Citys = City;
                    Districts = District;

                    // The names are joined with single spaces; for example, staged names "A", "B"
                    // and "C" show as "A B C".
                    mPlace.setText(Provinces+" "+Citys+" "+Districts);
                    break;
                default:
                    break;
            }
            //销毁弹出框
            mPopWindow.dismiss();
        }
    };

    /**
     * These six callbacks only stage values. Nothing on screen or in a request changes until the
     * popup's save button reaches itemsOnClick.
     */
    @Override
    public void setProvince(String province) {
        Province = province;
    }

    @Override
    public void setCity(String city) {
        City = city;
    }

    @Override
    public void setDistrict(String district) {
        District = district;
    }

    @Override
    public void setProvinceID(String pId) {
        province_id = pId;
    }

    @Override
    public void setCityID(String cId) {
        city_id = cId;
    }

    @Override
    public void setDistrictID(String dId) {
        district_id = dId;
    }

    /**
     * Called after a successful add. Fetches page pageIndex of this user's addresses and returns
     * its first entry to the caller as "mUserAddress" with result code 6, then closes; an
     * unreadable or empty list closes it without a result. On a network error or a non-zero code
     * the screen stays open.
     */
    private void getShipAddress(int pageIndex) {


        // The term object carries the logged-in user and pageIndex, and is serialized into the
        // JSON body for /User/GetAddressList.
        UserAddressTerm userAddressTerm = new UserAddressTerm(Login_Static.myUserID, -1, pageIndex, 10);
        String data = mGson.toJson(userAddressTerm);

        OKHttp.OkHttpPost("/User/GetAddressList", "", data, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("testing", "获取收货地址列表失败" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("testing", "获取收货地址列表" + response);
                try {
                    if (Json_Utils.getCode(response) == 0) {
                        // getTemplate yields the list as JSON text; element 0, the first entry of
                        // the page, is parsed back into a UserAddress.
                        JSONArray jsonArray = new JSONArray(Json_Utils.getTemplate(response));
                        UserAddress userAddress = mGson.fromJson(jsonArray.getString(0), UserAddress.class);
                        // The launching intent itself is reused as the result data, so any extras
                        // it arrived with go back to the caller along with the address.
                        Intent intent2 = getIntent();
                        Log.e("mUserAddress",userAddress.getReceiverName());
                        intent2.putExtra("mUserAddress",userAddress);
                        setResult(6, intent2);
                        Add_NewAddress_Activity.this.finish();
                    }
                } catch (JSONException e) {
                    // The address was added: the screen closes, with no address to hand back.
                    e.printStackTrace();
                    Add_NewAddress_Activity.this.finish();
                }
            }
        });
    }
}
