/*
 * Shows the signed-in account's profile from the shared Login_Static.mAccount object and sends
 * each row tap to an edit screen, a dialog or a photo picker. onCreate reads the stored "Type"
 * before initView and restores photoUri, then fills the fields; onResume fills them again so edits
 * made on other screens show on return. A birthday change goes from the date dialog through a
 * Handler message to updateBirthday, which posts it to /User/UpdateUserInfo and copies it into the
 * shared account only on a success code. The camera path stores a new MediaStore Uri in photoUri,
 * and onActivityResult turns it into a file path for ReplacPhoto_Look_Activity.
 */
package com.velralio.Activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.velralio.Beans.UserAPI;
import com.velralio.Login_Static;
import com.velralio.R;
import com.velralio.Utils.Json_Utils;
import com.velralio.Utils.MySystemBarTintManage_Utils;
import com.velralio.Utils.OKHttp;
import com.velralio.Utils.SaveSharedPreferences;
import com.velralio.Utils.SubString_Utils;
import com.velralio.Utils.Time_Now;
import com.velralio.Views.ChangeBirthdayDialog;
import com.velralio.Views.MyPicPopupWindow;
import com.zhy.http.okhttp.callback.StringCallback;

import io.vov.vitamio.utils.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

import org.json.JSONException;

/**
 * @类说明：我的信息
 */
public class My_Information_Activity extends AppCompatActivity {
    ImageView mReturn;
    RelativeLayout mHeader, mNickName, mBirthday, mSex, mRealName, mAddress;
    TextView mNameText, mPhone, mSexText, mBirthdayText;
    SimpleDraweeView mHeaderPic;
    TextView mMyInviteCode;//我的邀请码
    SaveSharedPreferences mSharedPreferences = new SaveSharedPreferences();
    /**
     * Read from preferences in onCreate before initView, which shows the real-name row for "mom"
     * and hides it for "baby"; any other value leaves the row as the layout defines it.
     */
    String type = "";


    Gson mGson = new Gson();


    MyPicPopupWindow mPopWindow;
    /**
     * Request code for the camera intent; onActivityResult acts on this code alone.
     */
    public static final int CREAM_CODE = 110;
    /**
     * Set just before the camera starts and read back in onActivityResult; it is kept in the saved
     * state, so it outlives the round trip to the camera app.
     */
    Uri photoUri;

    /**
     * Message 1 comes from the birthday dialog callback after the new date has been written to
     * mBirthdayText, so the upload runs on a later main-loop turn; other what values do nothing.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    updateBirthday();
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_inforation);
        if (savedInstanceState != null) {
            // Restored first so that a camera result arriving after the activity was recreated can
            // still find the row it asked the camera to fill.
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
        new MySystemBarTintManage_Utils().setSystemBarTintManage(this, R.color.app_topColor);
        // Must run before initView, because initView decides from type whether the real-name row
        // is shown.
        type = mSharedPreferences.Get_PREFS(My_Information_Activity.this, "Type");
        initView();
        initData();
        initListen();
    }

    private void initView() {
        mReturn = (ImageView) findViewById(R.id.My_Inforation_return);
        mMyInviteCode = (TextView) findViewById(R.id.MyInviteCode);
        mHeaderPic = (SimpleDraweeView) findViewById(R.id.My_Inforation_header_pic);
        mNameText = (TextView) findViewById(R.id.My_Inforation_name_text);
        mPhone = (TextView) findViewById(R.id.My_Inforation_Phone_text);
        mHeader = (RelativeLayout) findViewById(R.id.My_Inforation_header);
        mNickName = (RelativeLayout) findViewById(R.id.My_Inforation_nickName);
        mBirthday = (RelativeLayout) findViewById(R.id.My_Inforation_birthday);
        mSexText = (TextView) findViewById(R.id.My_Inforation_sex_text);
        mSex = (RelativeLayout) findViewById(R.id.My_Inforation_sex);
        mRealName = (RelativeLayout) findViewById(R.id.My_Inforation_realName);
        mAddress = (RelativeLayout) findViewById(R.id.My_Inforation_address);
        mBirthdayText = (TextView) findViewById(R.id.My_Inforation_birthday_text);
        if ("mom".equals(type)) {
            mRealName.setVisibility(View.VISIBLE);
        } else if ("baby".equals(type)) {
            mRealName.setVisibility(View.GONE);
        }

    }

    private void initData() {
        // With no account loaded, every field keeps its layout default.
        if (Login_Static.mAccount != null) {
            mMyInviteCode.setText(Login_Static.mAccount.getAccountId());
            // A portrait counts as missing when it is null or the literal text "null"; an empty
            // Uri then clears the image.
            if (Login_Static.mAccount.getPortrait() != null && !"null".equals(Login_Static.mAccount.getPortrait())) {
                mHeaderPic.setImageURI(Uri.parse(SubString_Utils.getImageUrl(Login_Static.mAccount.getPortrait())));
            } else {
                mHeaderPic.setImageURI(Uri.parse(""));
            }
            mPhone.setText(Login_Static.mAccount.getLoginName());
            mNameText.setText(Login_Static.mAccount.getNickName());
            // The formatted birthday is what ShowAbortTimeDialog later splits on "-", so its text
            // must be year-month-day with numeric parts.
            mBirthdayText.setText(Time_Now.getYearTime(Login_Static.mAccount.getBirthday()));
            // Sex code 1 shows 男 and 2 shows 女; any other value, including 0, shows 保密.
            if (Login_Static.mAccount.getSex() == 1) {
                mSexText.setText("男");
            } else if (Login_Static.mAccount.getSex() == 2) {
                mSexText.setText("女");
            } else {
                mSexText.setText("保密");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Login_Static.mAccount != null) {
            // The same display logic as initData, minus the invite code and phone, so the
            // nickname, sex, portrait and birthday changed elsewhere in the shared account appear
            // when returning here.
            if (Login_Static.mAccount.getPortrait() != null && !Login_Static.mAccount.getPortrait().equals("null")) {
                mHeaderPic.setImageURI(Uri.parse(SubString_Utils.getImageUrl(Login_Static.mAccount.getPortrait())));
            } else {
                mHeaderPic.setImageURI(Uri.parse(""));
            }
            mNameText.setText(Login_Static.mAccount.getNickName());
            mBirthdayText.setText(Time_Now.getYearTime(Login_Static.mAccount.getBirthday()));
            if (Login_Static.mAccount.getSex() == 1) {
                mSexText.setText("男");
            } else if (Login_Static.mAccount.getSex() == 2) {
                mSexText.setText("女");
            } else {
                mSexText.setText("保密");
            }
        }
    }

    private void initListen() {
        mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new popup is built on every tap with only two labelled items; its clicks go to
                // itemsOnClick, which dismisses it.
                mPopWindow = new MyPicPopupWindow(My_Information_Activity.this, itemsOnClick, "拍照", "手机相册", "", "");
                mPopWindow.setAnimationStyle(R.style.PopupAnimation);
                mPopWindow.showAtLocation(My_Information_Activity.this.findViewById(R.id.My_Inforation_parentLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        mNickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(My_Information_Activity.this, My_Information_Change_Activity.class);
                // Information_type selects which field the change screen edits; only the nickname
                // path passes the current value along.
                intent.putExtra("Information_type", "NickName");
                intent.putExtra("name", mNameText.getText().toString());
                startActivity(intent);
            }
        });
        mBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The date shown on screen seeds the dialog.
                ShowAbortTimeDialog(mBirthdayText.getText().toString());
            }
        });
        mSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(My_Information_Activity.this, My_Information_Change_Activity.class);
                intent.putExtra("Information_type", "SexChange");
                startActivity(intent);
            }
        });
        mRealName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(My_Information_Activity.this, My_Information_RealName_Activity.class);
                startActivity(intent);
            }
        });
        mAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(My_Information_Activity.this, My_Information_ShipAddress_Activity.class);
                intent.putExtra("chioce", "no");
                startActivity(intent);
            }
        });
    }

    /**
     * 生日dialog
     */
    private void ShowAbortTimeDialog(String data) {
        ChangeBirthdayDialog mChangeBirthDialog = new ChangeBirthdayDialog(this, 1);
        // An empty field seeds 2000-1-1; otherwise the text is split on "-", e.g. "1995-7-3" gives
        // setDate(1995, 7, 3), and text without three numeric parts throws here.
        if (!"".equals(data)) {
            String[] times = data.split("-");
            mChangeBirthDialog.setDate(Integer.parseInt(times[0]), Integer.parseInt(times[1]), Integer.parseInt(times[2]));
        } else {
            mChangeBirthDialog.setDate(2000, 1, 1);
        }
        mChangeBirthDialog.show();
        mChangeBirthDialog.setClosingdateListener(new ChangeBirthdayDialog.OnClosingdateListener() {
            @Override
            public void onClick(String year, String month, String day) {
                // The date is written to the view before the message is sent because
                // updateBirthday reads the new value back from this text.
                mBirthdayText.setText(year + "-" + month + "-" + day);
                mHandler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * 修改生日
     */
    private void updateBirthday() {
        // Only birthday and userId are set on the request bean; the displayed date is converted
        // back by getIntYearTime.
        UserAPI userAPI = new UserAPI();
        userAPI.setBirthday(Time_Now.getIntYearTime(mBirthdayText.getText().toString()));
        userAPI.setUserId(Login_Static.myUserID);
        String data = mGson.toJson(userAPI);
        Log.e("testing", "修改个人生日失败:" + data);
        OKHttp.OkHttpPost("/User/UpdateUserInfo", "", data, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("testing", "修改个人生日失败:" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("testing", "修改个人生日:" + response);
                try {
                    // Only code 0 updates the cached account; on an error or another code the
                    // screen keeps the new date until the next onResume shows the account's old
                    // one again.
                    if (Json_Utils.getCode(response) == 0) {
                        Login_Static.mAccount.setBirthday(Time_Now.getIntYearTime(mBirthdayText.getText().toString()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 为弹出窗口popupwindow初始化遍历实现click的方法
     */
    public View.OnClickListener itemsOnClick = new View.OnClickListener() {
        // Top item starts the camera, Center opens the album screen; the popup is dismissed after
        // any click.
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lookPhoto_dialog_Top: {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Current time formatted as year_month_day_hour_minute_second becomes the
                    // title of the new image row.
                    SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
                    String filename = timeStampFormat.format(new Date());
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, filename);
                    // The insert creates an empty MediaStore row and EXTRA_OUTPUT tells the camera
                    // to write into it, so the image comes back through photoUri rather than the
                    // result intent.
                    photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    startActivityForResult(intent, CREAM_CODE);
                }
                break;
                case R.id.lookPhoto_dialog_Center: {
                    Intent intent = new Intent(My_Information_Activity.this, Photo_Album_Activity.class);
                    // The album screen receives the mode string and the user id; its outcome is
                    // not collected here.
                    intent.putExtra("album_type", "replace_photo");
                    intent.putExtra("userId", Login_Static.myUserID);
                    My_Information_Activity.this.startActivity(intent);
                }
                break;
            }
            mPopWindow.dismiss();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the camera request is handled; the 666 request started below and any other code
        // fall through untouched.
        switch (requestCode) {
            case CREAM_CODE: {
                if (resultCode == RESULT_OK) {
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // Queries the DATA column of the row inserted before the camera started to get
                    // its file path; moveToFirst assumes that row exists.
                    Cursor cursor = managedQuery(photoUri, proj, null, null,
                            null);
                    int column_index = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    String path = cursor.getString(column_index);
                    if (resultCode == RESULT_OK) {
                        //拍照过后把图片传递过去
                        Intent intent_look = new Intent(My_Information_Activity.this, ReplacPhoto_Look_Activity.class);
                        // The preview screen gets ReplacType 0, the file path and the user id.
                        intent_look.putExtra("ReplacType", 0);
                        intent_look.putExtra("ReplacPhoto_Look", path);
                        intent_look.putExtra("userId", Login_Static.myUserID);
                        startActivityForResult(intent_look, 666);
                    }
                }

            }
            break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written here so onCreate can read it back after the activity is recreated.
        outState.putParcelable("photoUri", photoUri);
    }
}
