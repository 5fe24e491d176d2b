/*
 * Lists welfare posts in a ListView whose row 0 is built from the logged-in account, followed by
 * every user's posts. The load is one-shot per created view and is spent by the first visible
 * onResume or setUserVisibleHint(true). The response drops every row after the header and appends
 * one bean per Shows record. Each of those beans is made by the static getWelfareBean, which reads
 * only its argument and no fragment state.
 */
package com.velralio.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.velralio.Adapter.PublicWelfarefind_Adapter;
import com.velralio.Beans.MyPublicWelfare_Beans;
import com.velralio.Beans.Shows;
import com.velralio.Beans.ShowsCommentUser;
import com.velralio.Beans.UserAlbumTerm;
import com.velralio.Beans.UserHead;
import com.velralio.Login_Static;
import com.velralio.R;
import com.velralio.Utils.Json_Utils;
import com.velralio.Utils.OKHttp;
import com.velralio.Utils.SubString_Utils;
import com.velralio.Utils.Time_Now;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 发现页第四页：公益。第一行是我的头像（点击进入我的公益），下面是所有人的公益。
 */
public class PublicWelfare_Fragment extends Fragment {
    ListView mListView;
    List<MyPublicWelfare_Beans> mList = new ArrayList<>();
    PublicWelfarefind_Adapter mAdapter;
    Gson mGson = new Gson();
    /**
     * Armed in onCreateView and consumed by getdata, so each created view makes at most one
     * request.
     */
    private boolean init;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_publicwelfare, container, false);
        mListView = (ListView) view.findViewById(R.id.PublicWelfare_ListView);
        //第一行：我的头像
        mList.clear();
        // Login_Static.mAccount must already be set when the view is built; the same portrait URL
        // fills two fields of the header bean.
        String myPic = SubString_Utils.getImageUrl(Login_Static.mAccount.getPortrait());
        // The last argument, 0, marks the header row; getWelfareBean gives posts 1.
        mList.add(new MyPublicWelfare_Beans("", Login_Static.myUserID, Login_Static.mAccount.getNickName(), myPic, 0, 0,
                new ArrayList<String>(), "", new ArrayList<UserHead>(), new ArrayList<ShowsCommentUser>(), "", "", myPic, 0));
        mAdapter = new PublicWelfarefind_Adapter(getActivity(), mList);
        mListView.setAdapter(mAdapter);
        init = true;
        return view;
    }

    //获取公益列表
    private void getservciesData() {
        UserAlbumTerm mUserAlbumTerm = new UserAlbumTerm();
        mUserAlbumTerm.setUserId("");
        mUserAlbumTerm.setSoType(3);
        mUserAlbumTerm.setIsFriend(0);
        mUserAlbumTerm.setPageIndex(1);
        mUserAlbumTerm.setPageSize(20);
        String data = mGson.toJson(mUserAlbumTerm);
        Log.e("data", data);
        OKHttp.OkHttpPost("/Shows/GetListShows", "", data, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("testing", "获取公益列表失败" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("testing", "获取公益列表" + response);
                try {
                    if (Json_Utils.getCode(response) == 0) {
                        //保留第一行（我的头像）
                        mList.subList(1, mList.size()).clear();
                        JSONArray jsonArray = new JSONArray(Json_Utils.getTemplate(response));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Shows mShows = mGson.fromJson(jsonArray.getString(i), Shows.class);
                            mList.add(getWelfareBean(mShows));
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
     * One welfare post row (flag 1) from a show: images as full URLs, month and day of the publish
     * time, applause = LikeUser, comments = CommentUser (both never null).
     */
    public static MyPublicWelfare_Beans getWelfareBean(Shows mShows) {
        List<String> imageString = new ArrayList<>();
        if (mShows.getShowsPhoto() != null) {
            // Empty pieces are skipped, so "a,,b" gives two URLs and "" gives none; split also
            // drops trailing empty pieces.
            String[] imag = mShows.getShowsPhoto().split(",");
            for (int m = 0; m < imag.length; m++) {
                if (!"".equals(imag[m])) {
                    imageString.add(SubString_Utils.getImageUrl(imag[m]));
                }
            }
        }
        List<UserHead> applause = mShows.getLikeUser();
        if (applause == null) {
            applause = new ArrayList<>();
        }
        List<ShowsCommentUser> comments = mShows.getCommentUser();
        if (comments == null) {
            comments = new ArrayList<>();
        }
        // The publish time must parse as a decimal int; otherwise NumberFormatException is thrown
        // to the caller.
        int time = Integer.parseInt(mShows.getPublishTime());
        // Time_Now returns month and day as strings, and they are parsed to ints, so both must be
        // numeric.
        int month = Integer.parseInt(Time_Now.getMessageTime(time, "month"));
        int day = Integer.parseInt(Time_Now.getMessageTime(time, "day"));
        // Unlike the header row, the two fields before the flag are "" here, and the flag is 1.
        return new MyPublicWelfare_Beans(mShows.getId(), mShows.getUser().getUserId(), mShows.getUser().getNickName(),
                SubString_Utils.getImageUrl(mShows.getUser().getPortrait()), month, day, imageString, mShows.getInfos(),
                applause, comments, Time_Now.getStringTime(time), "", "", 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            // onResume also fires for offscreen pager pages, so only the visible page triggers the
            // load.
            getdata();
        }
    }

    private void getdata() {
        // The first caller that finds init set clears it before loading, so a later resume or
        // visibility change does not request again until the view is rebuilt.
        if (init) {
            init = false;
            getservciesData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getdata();
        }
    }
}
