/*
 * Previews one local image file and, on confirm, uploads it, then either returns the server's name
 * for it or first saves it as a user's portrait. upload posts the file. On a zero code the
 * "userId" extra picks the branch: "0" goes straight to back, and any other value goes through
 * changePortrait, which updates the server and then the cached account before calling back. back
 * is the only place that sets a result, so the caller sees code 2 only after a successful path.
 */
package com.velralio.Activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velralio.Beans.UserAPI;
import com.velralio.Login_Static;
import com.velralio.R;
import com.velralio.Utils.Json_Utils;
import com.velralio.Utils.OKHttp;
import com.velralio.Views.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;

import java.io.File;

import okhttp3.Call;

/**
 * 预览照片，确定后上传。传入"ReplacType"、"ReplacPhoto_Look"（本地文件路径）、"userId"。
 * "userId"不是"0"时把上传的图片设为该用户的头像；成功后返回结果码2，"returnUrl"为服务器上的图片名。
 */
public class ReplacPhoto_Look_Activity extends AppCompatActivity {
    TextView mReturn, mTitle, mSure;
    ImageView mPhoto;
    String path, userId;
    Gson mGson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replac_photo_look);
        mTitle = (TextView) findViewById(R.id.plain_title);
        mTitle.setText(R.string.plain_replac_photo_look);
        mPhoto = (ImageView) findViewById(R.id.ReplacPhoto_Look_image);
        // The same path feeds both the preview and the later upload; a null or unreadable path
        // gives a null bitmap and an empty image view.
        path = getIntent().getStringExtra("ReplacPhoto_Look");
        userId = getIntent().getStringExtra("userId");
        mPhoto.setImageBitmap(BitmapFactory.decodeFile(path));
        mReturn = (TextView) findViewById(R.id.plain_return);
        mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSure = (TextView) findViewById(R.id.ReplacPhoto_Look_sure);
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
    }

    //上传图片
    private void upload() {
        OkHttpUtils.postFile()
                .url(new MyApplication().getUrl() + "/Service/UploadImage")
                .file(new File(path))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("testing", "上传图片失败" + e.toString());
                        Toast.makeText(ReplacPhoto_Look_Activity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("testing", "上传图片" + response);
                        try {
                            if (Json_Utils.getCode(response) == 0) {
                                // "0".equals also copes with a null userId, which fails the test
                                // and goes to changePortrait.
                                if ("0".equals(userId)) {
                                    // The template of the upload reply is the server's name for
                                    // the image, handed back to the caller as is.
                                    back(Json_Utils.getTemplate(response));
                                } else {
                                    changePortrait(Json_Utils.getTemplate(response));
                                }
                            } else {
                                // A nonzero code shows the server message and keeps the screen
                                // open so the user can confirm again.
                                Toast.makeText(ReplacPhoto_Look_Activity.this, "上传失败:" + Json_Utils.getMessage(response), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //修改头像
    private void changePortrait(final String portrait) {
        // Only userId and portrait are set on the UserAPI before Gson serialises it.
        UserAPI userAPI = new UserAPI();
        userAPI.setUserId(userId);
        userAPI.setPortrait(portrait);
        OKHttp.OkHttpPost("/User/UpdateUserInfo", "", mGson.toJson(userAPI), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("testing", "修改头像失败" + e.toString());
                Toast.makeText(ReplacPhoto_Look_Activity.this, "修改头像失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("testing", "修改头像" + response);
                try {
                    if (Json_Utils.getCode(response) == 0) {
                        // The cached account is updated only after the server accepts the change,
                        // so screens that read Login_Static.mAccount later show the new portrait.
                        Login_Static.mAccount.setPortrait(portrait);
                        back(portrait);
                    } else {
                        Toast.makeText(ReplacPhoto_Look_Activity.this, "修改头像失败:" + Json_Utils.getMessage(response), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Result code 2 with "returnUrl" is what Photo_Album_Activity checks before it closes too.
     */
    private void back(String returnUrl) {
        Intent intent = new Intent();
        intent.putExtra("returnUrl", returnUrl);
        setResult(2, intent);
        finish();
    }
}
