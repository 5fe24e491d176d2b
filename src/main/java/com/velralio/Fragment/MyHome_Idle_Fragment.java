/*
 * Lists other users' idle items in a ListView whose row 0 is a search placeholder with flag 0,
 * followed by server rows with flag 1. The load is one-shot per created view and is spent by the
 * first visible onResume or setUserVisibleHint(true). The response rebuilds every row after the
 * placeholder. Each Shows record becomes a bean holding the author's nickname, portrait and id,
 * the title, text, publish time, price, a list of image URLs, like and comment counts, and the
 * address. Tapping a flag-1 row opens its detail page, passing the show id as "IdleID".
 */
package com.velralio.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.velralio.Activity.Idle_ProduceDetails_Activity;
import com.velralio.Adapter.MyHome_Idle_adapter;
import com.velralio.Beans.MyHome_Idle_Beans;
import com.velralio.Beans.Shows;
import com.velralio.Beans.UserAlbumTerm;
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
 * 发现页第二页：闲置。第一行是搜索框（适配器自己处理点击），下面是所有人的闲置，点击进入闲置详情。
 */
public class MyHome_Idle_Fragment extends Fragment {
    ListView mListView;
    List<MyHome_Idle_Beans> mList = new ArrayList<>();
    MyHome_Idle_adapter mAdapter;
    Gson mGson = new Gson();
    /**
     * Armed at view creation and consumed by getdata, so each created view makes at most one
     * request.
     */
    private boolean init;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_idle, container, false);
        mListView = (ListView) view.findViewById(R.id.Idle_ListView);
        //第一行：搜索框
        mList.clear();
        // Flag 0 marks the search row; its other fields are placeholders, with price "0" and an
        // empty image list.
        mList.add(new MyHome_Idle_Beans(0, "", "", "", "0", 0, "", new ArrayList<String>(), 0, 0, "", "", ""));
        mAdapter = new MyHome_Idle_adapter(getActivity(), mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyHome_Idle_Beans bean = mList.get(position);
                // Only server rows (flag 1) open the detail page; the search row's own taps are
                // left to the adapter.
                if (bean.getFlag() == 1) {
                    Intent mIntent = new Intent(getActivity(), Idle_ProduceDetails_Activity.class);
                    mIntent.putExtra("IdleID", bean.getId());
                    startActivity(mIntent);
                }
            }
        });
        init = true;
        return view;
    }

    //获取闲置列表
    private void getservciesData() {
        UserAlbumTerm mUserAlbumTerm = new UserAlbumTerm();
        // Same endpoint as the welfare page; this page sends soType 2 and the welfare page sends
        // 3, both with an empty user id, isFriend 0 and the first page of 20.
        mUserAlbumTerm.setUserId("");
        mUserAlbumTerm.setSoType(2);
        mUserAlbumTerm.setIsFriend(0);
        mUserAlbumTerm.setPageIndex(1);
        mUserAlbumTerm.setPageSize(20);
        String data = mGson.toJson(mUserAlbumTerm);
        Log.e("data", data);
        OKHttp.OkHttpPost("/Shows/GetListShows", "", data, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("testing", "获取闲置列表失败" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("testing", "获取闲置列表" + response);
                try {
                    if (Json_Utils.getCode(response) == 0) {
                        //保留第一行（搜索框）
                        mList.subList(1, mList.size()).clear();
                        JSONArray jsonArray = new JSONArray(Json_Utils.getTemplate(response));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Shows mShows = mGson.fromJson(jsonArray.getString(i), Shows.class);
                            // No photos gives [""], which the adapter takes as "no images".
                            List<String> imageStrinig = new ArrayList<>();
                            // A null photo string is treated as "" so split below always has a
                            // string to work on.
                            String photos = mShows.getShowsPhoto() == null ? "" : mShows.getShowsPhoto();
                            // String.split drops trailing empty pieces, so "a,b" and "a,b," both
                            // give two entries, while "" gives one empty entry.
                            String[] imag = photos.split(",");
                            for (int m = 0; m < imag.length; m++) {
                                imageStrinig.add(SubString_Utils.getImageUrl(imag[m]));
                            }
                            // A null like or comment list counts as 0.
                            int likeNum = mShows.getLikeUser() == null ? 0 : mShows.getLikeUser().size();
                            int messageNum = mShows.getCommentUser() == null ? 0 : mShows.getCommentUser().size();
                            // getUser() must be non-null here. The publish time is turned into a
                            // string by concatenation.
                            mList.add(new MyHome_Idle_Beans(1, mShows.getUser().getNickName(), mShows.getTitle(), mShows.getInfos(),
                                    "" + mShows.getPublishTime(), mShows.getPrice(), SubString_Utils.getImageUrl(mShows.getUser().getPortrait()),
                                    imageStrinig, likeNum, messageNum, mShows.getAddress(), mShows.getUser().getUserId(), mShows.getId()));
                        }
                        // Any code other than 0 leaves the current rows unchanged.
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            getdata();
        }
    }

    private void getdata() {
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
