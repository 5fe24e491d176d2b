/*
 * Shows a baby's avatar from the address in the "babyHeader" extra and lets the user replace it
 * with a camera shot or a pick from the album screen. A camera shot is written to a MediaStore
 * entry whose Uri is kept in photoUri. Its file path is then handed to ReplacPhoto_Look_Activity
 * under request 666, and result code 2 brings back the new address. The album screen is started
 * without a result and reports back through the shared Login_Static.myBabyPic field, which
 * onCreate clears and onResume reads. The back button returns the current address under
 * "babyImage" with result code 1.
 */
package com.velralio.Activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.velralio.Login_Static;
import com.velralio.R;
import com.velralio.Utils.MySystemBarTintManage_Utils;
import com.velralio.Utils.SubString_Utils;
import com.velralio.Views.MyPicPopupWindow;

import java.text.SimpleDateFormat;
import java.util.Date;

public class My_BabyHeader_Activity extends AppCompatActivity {

    SimpleDraweeView mHeader;
    ImageView mReturn, mMore;
    MyPicPopupWindow mPopWindow;
    Intent intent;
    Gson mGson = new Gson();
    Uri photoUri;
    /**
     * babyUrl is the address currently shown; both onResume and the 666 result overwrite it, and
     * the back button hands it back to the caller.
     */
    String babyUrl = "", returnUrl = "";

    /**
     * Request code for the camera capture intent, matched in onActivityResult.
     */
    public static final int CREAM_CODE = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_baby_header);
        if (savedInstanceState != null) {
            // The activity can be recreated while the camera app is in front, so the insert Uri is
            // restored here; otherwise the capture result would be queried with a null Uri.
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
        new MySystemBarTintManage_Utils().setSystemBarTintManage(My_BabyHeader_Activity.this, R.color.app_topColor);
        // Clearing the shared field first means onResume only reacts to a picture picked after
        // this screen opened.
        Login_Static.myBabyPic = "";

        initView();
        initData();
        initListen();
    }

    private void initView() {
        mReturn = (ImageView) findViewById(R.id.My_BabyInformationH_return);
        mMore = (ImageView) findViewById(R.id.My_BabyInformationH_more);
        mHeader = (SimpleDraweeView) findViewById(R.id.My_BabyInformationH_header);
    }

    private void initData() {
        intent = getIntent();
        babyUrl = intent.getStringExtra("babyHeader");
        // A missing extra or the literal text "null" both fall through to an empty Uri.
        if(babyUrl != null && !"null".equals(babyUrl)){
            mHeader.setImageURI(Uri.parse(SubString_Utils.getImageUrl(babyUrl)));
        }else{
            mHeader.setImageURI(Uri.parse(""));
        }
    }

    private void initListen() {
        mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The launching intent is reused as the result data, so any extras it came with go
                // back too.
                intent.putExtra("babyImage", babyUrl);
                setResult(1, intent);
                finish();
            }
        });

        mMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two options are labelled, take photo and phone album; the last two labels are
                // empty.
                mPopWindow = new MyPicPopupWindow(My_BabyHeader_Activity.this, itemsOnClick, "拍照", "手机相册", "", "");
                mPopWindow.setAnimationStyle(R.style.PopupAnimation);
                mPopWindow.showAtLocation(findViewById(R.id.My_BabyInformationH_parentsLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }

    public View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lookPhoto_dialog_Top:
                    //打开相机，
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    SimpleDateFormat timeStampFormat = new SimpleDateFormat(
                            "yyyy_MM_dd_HH_mm_ss");
                    String filename = timeStampFormat.format(new Date());
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, filename);
                    // Inserting a row with only a timestamp title creates the target Uri the
                    // camera app writes the image into.
                    photoUri = getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    startActivityForResult(intent, CREAM_CODE);
                    break;
                case R.id.lookPhoto_dialog_Center:
                    //调用相册
                    Intent intent2 = new Intent(My_BabyHeader_Activity.this, Photo_Album_Activity.class);
                    intent2.putExtra("album_type", "replace_photo");
                    // No result is requested; the chosen picture arrives through
                    // Login_Static.myBabyPic and is picked up in onResume.
                    startActivity(intent2);
                    break;
                default:
                    break;
            }
            // Dismissal runs after every click, including ids that match neither case.
            mPopWindow.dismiss();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        // A non-empty value means the album screen chose a picture; copying it into babyUrl makes
        // it the address returned on back.
        if (Login_Static.myBabyPic != null && !"".equals(Login_Static.myBabyPic)) {
            babyUrl = Login_Static.myBabyPic;
            mHeader.setImageURI(Uri.parse(SubString_Utils.getImageUrl(Login_Static.myBabyPic)));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CREAM_CODE:
                if (resultCode == RESULT_OK) {// 如果返回码是可以用的
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // The DATA column turns the content Uri back into a file path, which the
                    // preview screen expects.
                    Cursor cursor = managedQuery(photoUri, proj, null, null, null);
                    int column_index = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    String path = cursor.getString(column_index);// 将图片转换成路径
                    if (resultCode == RESULT_OK) {
                        Intent intent_look = new Intent(My_BabyHeader_Activity.this, ReplacPhoto_Look_Activity.class);
                        intent_look.putExtra("ReplacType", 0);
                        intent_look.putExtra("ReplacPhoto_Look", path);
                        intent_look.putExtra("userId", "0");
                        // Request 666 is handled below; that screen reports success with result
                        // code 2.
                        startActivityForResult(intent_look, 666);
                    }
                }
                break;

            case 666:
                if(resultCode == 2){
                    // The new address comes back in the "returnUrl" extra.
                    babyUrl = data.getStringExtra("returnUrl");
                    mHeader.setImageURI(Uri.parse(SubString_Utils.getImageUrl(babyUrl)));
                }
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Paired with the restore in onCreate so the pending capture Uri survives recreation.
        outState.putParcelable("photoUri", photoUri);
    }
}
