/*
 * Shows the current user's welfare posts as a single row in a ListView. onCreate builds one
 * MyPublicWelfare_Bean that holds the shared mWelfareList and the user's portrait URL, attaches
 * the adapter, then starts the request. The reply refills mWelfareList in place and notifies the
 * adapter, so the single row picks up the new posts without the bean being rebuilt.
 */
package com.velralio.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ListView;

import com.google.gson.Gson;
import com.velralio.Adapter.MyPublicwelfareAdapter;
import com.velralio.Beans.MyPublicWelfare_Bean;
import com.velralio.Beans.MyPublicWelfare_Beans;
import com.velralio.Beans.Shows;
import com.velralio.Beans.UserAlbumTerm;
import com.velralio.Fragment.PublicWelfare_Fragment;
import com.velralio.Login_Static;
import com.velralio.R;
import com.velralio.Utils.Json_Utils;
import com.velralio.Utils.OKHttp;
import com.velralio.Utils.SubString_Utils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 我的公益：一页（MyPublicwelfareAdapter），里面是我发布的公益（PublicWelfare_Adapter）。
 */
public class My_PublicWelfare_Activity extends AppCompatActivity {
    ListView mListView;
    /**
     * mList only ever holds the one bean added in onCreate; the posts themselves live in
     * mWelfareList, which that bean references.
     */
    List<MyPublicWelfare_Bean> mList = new ArrayList<>();
    List<MyPublicWelfare_Beans> mWelfareList = new ArrayList<>();
    MyPublicwelfareAdapter mAdapter;
    Gson mGson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_publicwelfare);
        mListView = (ListView) findViewById(R.id.My_PublicWelfare_ListView);
        // Reads the portrait from Login_Static.mAccount, so the account must be loaded before this
        // screen opens; SubString_Utils.getImageUrl turns the stored value into the URL the row
        // shows.
        String myPic = SubString_Utils.getImageUrl(Login_Static.mAccount.getPortrait());
        mList.add(new MyPublicWelfare_Bean(mWelfareList, "", myPic));
        mAdapter = new MyPublicwelfareAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        getservciesData();
    }

    //获取我的公益
    private void getservciesData() {
        UserAlbumTerm mUserAlbumTerm = new UserAlbumTerm();
        mUserAlbumTerm.setUserId(Login_Static.myUserID);
        mUserAlbumTerm.setSoType(3);
        mUserAlbumTerm.setIsFriend(0);
        mUserAlbumTerm.setPageIndex(1);
        // Only the first page of 20 posts is asked for, and nothing here loads later pages.
        mUserAlbumTerm.setPageSize(20);
        String data = mGson.toJson(mUserAlbumTerm);
        Log.e("data", data);
        OKHttp.OkHttpPost("/Shows/GetListShows", "", data, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("testing", "获取我的公益失败" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("testing", "获取我的公益" + response);
                try {
                    if (Json_Utils.getCode(response) == 0) {
                        // Cleared only after a zero code, so a failed or rejected request keeps
                        // the posts already shown.
                        mWelfareList.clear();
                        JSONArray jsonArray = new JSONArray(Json_Utils.getTemplate(response));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Shows mShows = mGson.fromJson(jsonArray.getString(i), Shows.class);
                            // Each Shows item is converted to a list entry by the static
                            // PublicWelfare_Fragment.getWelfareBean.
                            mWelfareList.add(PublicWelfare_Fragment.getWelfareBean(mShows));
                        }
                        // Only the one adapter is notified; its single bean still points at
                        // mWelfareList, so the new entries appear in that row.
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
