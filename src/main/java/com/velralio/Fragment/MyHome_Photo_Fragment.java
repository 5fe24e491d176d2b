/*
 * Lists album posts for the user whose id is stored under "otherId", as one scrollable tab inside
 * a ScrollableHelper layout. Data loads once per created view, when the page is both visible and
 * resumed, and only if the "isfriend" preference is "1". Each returned album's comma-separated
 * photo names become image addresses wrapped in a MyHome_Photo_Beans, and a new adapter replaces
 * the list contents. getScrollableView hands the ListView to the outer layout so it can coordinate
 * scrolling.
 */
package com.velralio.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.cpoopc.scrollablelayoutlib.ScrollableHelper;
import com.google.gson.Gson;
import com.velralio.Adapter.MyHome_Photo_adapter;
import com.velralio.Beans.MyHome_Photo_Beans;
import com.velralio.Beans.UserAlbum;
import com.velralio.Beans.UserAlbumTerm;
import com.velralio.Fragment.base.ScrollAbleFragment;
import com.velralio.R;
import com.velralio.Utils.Json_Utils;
import com.velralio.Utils.OKHttp;
import com.velralio.Utils.SaveSharedPreferences;
import com.velralio.Utils.SubString_Utils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyHome_Photo_Fragment  extends ScrollAbleFragment implements ScrollableHelper.ScrollableContainer {
    private ListView mAlbumListView;
   View mNoView;
    ImageView mNoImage;
    TextView mNoText;
    Button mNoButton;
    MyHome_Photo_adapter mAdapter;
    /**
     * Set true when the view is built and cleared by getdata, so at most one load happens per
     * created view.
     */
    private boolean init;
    SaveSharedPreferences saveSharedPreferences = new SaveSharedPreferences();
    Gson mGson = new Gson();
    List<MyHome_Photo_Beans> mList;
    /**
     * Starts at 1 and goes up by one after each response with code 0.
     */
    int PageIndex = 1;
    public static MyHome_Photo_Fragment newInstance() {
        return new MyHome_Photo_Fragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable
                             ViewGroup container,
                             @Nullable
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work, container, false);
        mAlbumListView = (ListView) view.findViewById(R.id.AllworkListview);
        mNoView = view.findViewById(R.id.Fragment_Work_No_View);
        mNoImage = (ImageView) mNoView.findViewById(R.id.no_view_image);
        mNoText = (TextView) mNoView.findViewById(R.id.no_view_text);
        mNoButton = (Button) mNoView.findViewById(R.id.no_view_Button);
        mNoImage.setImageResource(R.drawable.error_pic5);
        mNoText.setText("暂无数据!");
        mNoButton.setVisibility(View.GONE);
        // The ListView shows this "no data" view whenever it has no adapter or an empty one,
        // including before the first load.
        mAlbumListView.setEmptyView(mNoView);
        init = true;
        mAlbumListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(getActivity(), "点击item"+position, Toast.LENGTH_SHORT).show();
            }
        });
        return view;


    }

    @Override
    public View getScrollableView() {
        return mAlbumListView;
    }


    private void getservciesData() {
        // A fresh list on each call means the results replace earlier pages instead of adding to
        // them.
        mList = new ArrayList<>();
        UserAlbumTerm mUserAlbumTerm = new UserAlbumTerm();
        mUserAlbumTerm.setUserId(saveSharedPreferences.Get_PREFS(getActivity(), "otherId"));
        mUserAlbumTerm.setSoType(-1);
        // PageIndex starts at 1 and goes up by one after each successful response.
        mUserAlbumTerm.setPageIndex(PageIndex);
        mUserAlbumTerm.setPageSize(20);
        String data = mGson.toJson(mUserAlbumTerm);
        Log.e("data", data);
        OKHttp.OkHttpPost("/Shows/GetListShows", "", data, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("testing", "错误");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("testinggg", "changeNickName:" + response);
                try {
                    int mCode = Json_Utils.getCode(response);
                    if (mCode == 0) {
                        // The page number advances only on success, so a failed request would ask
                        // for the same page again.
                        PageIndex++;
                        JSONArray jsonArray = new JSONArray(Json_Utils.getTemplate(response));
                        Log.e("baby", jsonArray.length() + "");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject albumJson = new JSONObject(jsonArray.getString(i));
                            UserAlbum mUserAlbum = mGson.fromJson(albumJson.toString(), UserAlbum.class);
                            List<String> imageStrinig = new ArrayList<>();
                            // Albums without photo names are skipped, so the list can be shorter
                            // than the returned array; "a.jpg,b.jpg" yields two image addresses.
                            if (mUserAlbum.getPhotoName()!=null){
                                String[] imag  = mUserAlbum.getPhotoName().split(",");
                                Log.e("",imag.length+"");
                                for (int m = 0;m<imag.length;m++){
                                    imageStrinig.add(SubString_Utils.getImageUrl(imag[m]));
                                }
                                MyHome_Photo_Beans beans = new MyHome_Photo_Beans(2,2,3,imageStrinig);
                                mList.add(beans);
                            }

                        }
                        // A new adapter is built for every response instead of the old one being
                        // updated.
                        mAdapter = new MyHome_Photo_adapter(getActivity(), mList);
                        mAlbumListView.setAdapter(mAdapter);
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
        // Both onResume and setUserVisibleHint call getdata because either can come first; if the
        // hint arrives before the view exists, init is still false and the later onResume does the
        // load.
        if (getUserVisibleHint()){
            getdata();
        }
    }


    private void getdata() {
        if (init) {
            init = false;
            // Only the exact value "1" enables loading; any other value leaves the empty view
            // showing.
            if (saveSharedPreferences.Get_PREFS(getActivity(), "isfriend").equals("1")) {
                getservciesData();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getdata();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
