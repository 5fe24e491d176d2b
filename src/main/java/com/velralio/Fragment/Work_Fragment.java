/*
 * Loads the first page of shared works from the server and shows them in a list. onCreateView
 * builds the list and adapter over mList and arms the init flag. The first time the page is both
 * created and visible, whether setUserVisibleHint or onResume reports it, getdata clears the flag
 * and getservciesData posts the query. A successful reply replaces the contents of mList and
 * refreshes the adapter. mIsFriend chooses between everyone's works and the current user's
 * friends' works.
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
import com.velralio.Adapter.WorkAdapter;
import com.velralio.Beans.Shows;
import com.velralio.Beans.UserAlbumTerm;
import com.velralio.Beans.WorkAll_Beans;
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
 * 首页：全部作品（所有人的作品）。Attention_Fragment 用同样的列表显示好友的作品。
 */
public class Work_Fragment extends Fragment {
    ListView mListView;
    /**
     * The adapter is given this same list, and the code only clears and refills it, so the adapter
     * always sees the current contents.
     */
    List<WorkAll_Beans> mList = new ArrayList<>();
    WorkAdapter mAdapter;
    Gson mGson = new Gson();
    /**
     * Starts false, so a visibility call that arrives before the view exists sends nothing and
     * onResume does the load instead; true only from view creation until the first load starts.
     */
    private boolean init;
    /**
     * 0 = 所有人的作品，1 = 好友的作品
     */
    int mIsFriend = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_worklist, container, false);
        mListView = (ListView) view.findViewById(R.id.WorkList_ListView);
        mAdapter = new WorkAdapter(getActivity(), getActivity(), mList);
        mListView.setAdapter(mAdapter);
        init = true;
        return view;
    }

    //获取作品列表
    private void getservciesData() {
        UserAlbumTerm mUserAlbumTerm = new UserAlbumTerm();
        // Friends' works are those of the current user's friends; all works need no user.
        mUserAlbumTerm.setUserId(mIsFriend == 1 ? Login_Static.myUserID : "");
        mUserAlbumTerm.setSoType(1);
        mUserAlbumTerm.setIsFriend(mIsFriend);
        // Always asks for page 1 with 20 items, so only the first 20 works are requested.
        mUserAlbumTerm.setPageIndex(1);
        mUserAlbumTerm.setPageSize(20);
        String data = mGson.toJson(mUserAlbumTerm);
        Log.e("data", data);
        OKHttp.OkHttpPost("/Shows/GetListShows", "", data, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Request failures are only logged, and the list keeps what it already showed.
                Log.e("testing", "获取作品列表失败" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("testing", "获取作品列表" + response);
                try {
                    if (Json_Utils.getCode(response) == 0) {
                        // Cleared only after a success code, so an error reply leaves the previous
                        // works on screen.
                        mList.clear();
                        JSONArray jsonArray = new JSONArray(Json_Utils.getTemplate(response));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Shows mShows = mGson.fromJson(jsonArray.getString(i), Shows.class);
                            mList.add(new WorkAll_Beans(mShows.getCommentUser(), mShows.getUser().getNickName(),
                                    SubString_Utils.getImageUrl(mShows.getUser().getPortrait()), mShows.getTitle(), mShows.getInfos()));
                        }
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
        // Only a visible page loads here; a page hidden in a pager waits for
        // setUserVisibleHint(true).
        if (getUserVisibleHint()) {
            getdata();
        }
    }

    private void getdata() {
        // Loads at most once per view creation; later visits reuse the list until onCreateView
        // runs again and sets init.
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
