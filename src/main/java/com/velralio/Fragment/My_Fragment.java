/*
 * Builds the profile tab: the logged-in account's portrait, nickname and up to three tags, three
 * counters, and a set of rows that each open another screen. Page colors and which rows appear
 * depend on the "Type" preference ("mom" or "baby"). Data loads in two passes through getdata.
 * First, initData paints from the cached Login_Static.mAccount; then getservciesData fires four
 * network requests whose callbacks overwrite the header, tags and counters. getdata runs from
 * onResume when the user-visible hint is true, and from setUserVisibleHint once the view exists,
 * so the tab refreshes each time it is shown.
 */
package com.velralio.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.velralio.Activity.MyCollection_Acyivity;
import com.velralio.Activity.MyHomePager_Activity;
import com.velralio.Activity.My_FlowerMarket_Activity;
import com.velralio.Activity.My_Information_Activity;
import com.velralio.Activity.My_Interests_Activity;
import com.velralio.Activity.My_LookMe_Activity;
import com.velralio.Activity.My_MeLook_Activity;
import com.velralio.Activity.My_MyBaby_Activity;
import com.velralio.Activity.My_MyWallet_Activity;
import com.velralio.Activity.My_OrderList_Activity;
import com.velralio.Activity.My_ReWordList_Activity;
import com.velralio.Activity.Setting_Activity;
import com.velralio.Activity.Setting_Change_Activity;
import com.velralio.Beans.User;
import com.velralio.Beans.UserFootprintTerm;
import com.velralio.Beans.UserTag;
import com.velralio.Login_Static;
import com.velralio.R;
import com.velralio.Utils.Json_Utils;
import com.velralio.Utils.OKHttp;
import com.velralio.Utils.SaveSharedPreferences;
import com.velralio.Utils.SubString_Utils;
import com.velralio.Views.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;

public class My_Fragment extends Fragment {
    Context mContext;

    LinearLayout mParents;
    LinearLayout mLayout1, mLayout2, mLayout3, mLayout4;
    /**
     * Counter views are filled only by network callbacks. Each keeps its previous text until a
     * response with code 0 arrives.
     */
    TextView mMeLookNumber, mLookMeNumber, mRewordMeNumber;

    SimpleDraweeView mHeader;
    TextView mNickName;
    TextView mTake;
    RelativeLayout mInformation, mMyLookLayout, mLookMeLayout, mGiveMoneyLayout, mMyBodyLayout,
            mToUpdateLayout, mInterestLayout, mCollectionLayout,
            mFlowerLayout, mMyOrderLayout, mMyWalletLayout;

    /**
     * Three tag slots. The account's tag list is mapped onto them in order by index.
     */
    TextView mTag_1, mTag_2, mTag_3;

    /**
     * Preference helper. It reads "Type" to pick the layout style and writes "otherId" before the
     * home page is opened.
     */
    SaveSharedPreferences mSharedPreferences = new SaveSharedPreferences();
    Gson mGson = new Gson();

    /**
     * Used only for getUrl(), the base address prefixed to the two OkHttpUtils GET requests. The
     * two OKHttp.OkHttpPost calls pass a path alone.
     */
    MyApplication myApplication = new MyApplication();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);

        // Lets later setUserVisibleHint(true) calls refresh. Before onCreateView the widget fields
        // are unset, so this flag keeps getdata from touching them.
        init = true;

        initView(view);

        // A missing or unknown type matches neither branch and leaves the layout's own colors and
        // all rows visible.
        String type = mSharedPreferences.Get_PREFS(getActivity(), "Type");
        // For "mom", the page is white and the four section blocks are grey.
        if ("mom".equals(type)) {
            mParents.setBackgroundColor(getResources().getColor(R.color.white));
            mLayout1.setBackgroundColor(getResources().getColor(R.color.background_grey));
            mLayout2.setBackgroundColor(getResources().getColor(R.color.background_grey));
            mLayout3.setBackgroundColor(getResources().getColor(R.color.background_grey));
            mLayout4.setBackgroundColor(getResources().getColor(R.color.background_grey));
        } else if ("baby".equals(type)) {
            // For "baby", the page gets a tinted background, and mTake and the my-baby row are set
            // to GONE so they take no space.
            mParents.setBackgroundColor(getResources().getColor(R.color.background_alight_2));
            mTake.setVisibility(View.GONE);
            mMyBodyLayout.setVisibility(View.GONE);
        }

        initData();
        initListen();
        return view;
    }

    private void initView(View view) {
        mParents = (LinearLayout) view.findViewById(R.id.my_fragment_Parents);
        mLayout1 = (LinearLayout) view.findViewById(R.id.My_Fragment_rel_1);
        mLayout2 = (LinearLayout) view.findViewById(R.id.My_Fragment_rel_2);
        mLayout3 = (LinearLayout) view.findViewById(R.id.My_Fragment_rel_3);
        mLayout4 = (LinearLayout) view.findViewById(R.id.My_Fragment_rel_4);

        mMeLookNumber = (TextView) view.findViewById(R.id.My_Fragment_myLookNumber);
        mLookMeNumber = (TextView) view.findViewById(R.id.My_Fragment_lookMeNumber);
        mRewordMeNumber = (TextView) view.findViewById(R.id.My_Fragment_giveMoneyNumber);

        mHeader = (SimpleDraweeView) view.findViewById(R.id.My_Fragment_header);
        mNickName = (TextView) view.findViewById(R.id.My_Fragment_nickName);

        mTake = (TextView) view.findViewById(R.id.My_Fragment_take);
        mInformation = (RelativeLayout) view.findViewById(R.id.My_Fragment_myInformation);
        mMyLookLayout = (RelativeLayout) view.findViewById(R.id.My_Fragment_myLookLayout);
        mLookMeLayout = (RelativeLayout) view.findViewById(R.id.My_Fragment_lookMeLayout);
        mGiveMoneyLayout = (RelativeLayout) view.findViewById(R.id.My_Fragment_giveMoneyLayout);
        mMyBodyLayout = (RelativeLayout) view.findViewById(R.id.My_Fragment_myBody_Layout);
        mToUpdateLayout = (RelativeLayout) view.findViewById(R.id.My_Fragment_toUpdate_Layout);
        mInterestLayout = (RelativeLayout) view.findViewById(R.id.My_Fragment_interest_Layout);
        mCollectionLayout = (RelativeLayout) view.findViewById(R.id.My_Fragment_collection_Layout);
        mFlowerLayout = (RelativeLayout) view.findViewById(R.id.My_Fragment_flower_Layout);
        mMyOrderLayout = (RelativeLayout) view.findViewById(R.id.My_Fragment_myOrder_Layout);
        mMyWalletLayout = (RelativeLayout) view.findViewById(R.id.My_Fragment_myWallet_Layout);

        mTag_1 = (TextView) view.findViewById(R.id.My_Fragment_userTag1);
        mTag_2 = (TextView) view.findViewById(R.id.My_Fragment_userTag2);
        mTag_3 = (TextView) view.findViewById(R.id.My_Fragment_userTag3);
    }

    /**
     * Paints only from the in-memory account and makes no request. The result shows at once but
     * may be stale until getUser answers.
     */
    private void initData() {
        if (Login_Static.mAccount != null) {
            // The portrait may be null or the literal string "null". Both clear the image with an
            // empty URI; any other value is turned into a full image URL by
            // SubString_Utils.getImageUrl.
            if (Login_Static.mAccount.getPortrait() != null && !"null".equals(Login_Static.mAccount.getPortrait())) {
                mHeader.setImageURI(Uri.parse(SubString_Utils.getImageUrl(Login_Static.mAccount.getPortrait())));
            } else {
                mHeader.setImageURI(Uri.parse(""));
            }
            mNickName.setText(Login_Static.mAccount.getNickName());

            // A null tag list leaves the tag views as they were. Sizes 0 to 2 show that many tags.
            // Three or more show only the first three: with five tags, indices 0, 1 and 2 are
            // displayed and the rest are ignored.
            if (Login_Static.mAccount.getListUserTag() != null){
                if (Login_Static.mAccount.getListUserTag().size() == 0){
                    mTag_1.setVisibility(View.GONE);
                    mTag_2.setVisibility(View.GONE);
                    mTag_3.setVisibility(View.GONE);
                }else if (Login_Static.mAccount.getListUserTag().size() == 1){
                    mTag_1.setVisibility(View.VISIBLE);
                    mTag_2.setVisibility(View.GONE);
                    mTag_3.setVisibility(View.GONE);
                    mTag_1.setText(Login_Static.mAccount.getListUserTag().get(0).getTagName());
                }else if (Login_Static.mAccount.getListUserTag().size() == 2){
                    mTag_2.setVisibility(View.VISIBLE);
                    mTag_1.setVisibility(View.VISIBLE);
                    mTag_3.setVisibility(View.GONE);
                    mTag_1.setText(Login_Static.mAccount.getListUserTag().get(0).getTagName());
                    mTag_2.setText(Login_Static.mAccount.getListUserTag().get(1).getTagName());
                }else{
                    mTag_3.setVisibility(View.VISIBLE);
                    mTag_2.setVisibility(View.VISIBLE);
                    mTag_1.setVisibility(View.VISIBLE);
                    mTag_1.setText(Login_Static.mAccount.getListUserTag().get(0).getTagName());
                    mTag_2.setText(Login_Static.mAccount.getListUserTag().get(1).getTagName());
                    mTag_3.setText(Login_Static.mAccount.getListUserTag().get(2).getTagName());
                }
            }

        } else {
            // With no account, the header and nickname are blanked, while the tag views keep
            // whatever state they had.
            mHeader.setImageURI(Uri.parse(""));
            mNickName.setText("");
        }
    }

    private void initListen() {
        mHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries no extras. The own user id is written under "otherId" in
                // preferences before MyHomePager_Activity is started.
                Intent mIntent = new Intent(mContext, MyHomePager_Activity.class);
                mSharedPreferences.Save_PREFS(mContext, "otherId", Login_Static.myUserID);
                mContext.startActivity(mIntent);
            }
        });

        // mTake is hidden for the "baby" type, so this route to Setting_Activity exists only for
        // other types.
        mTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, Setting_Activity.class);
                startActivity(intent);
            }
        });

        mInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, My_Information_Activity.class);
                startActivity(intent);
            }
        });

        mMyLookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, My_MeLook_Activity.class);
                startActivity(intent);
            }
        });

        mLookMeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, My_LookMe_Activity.class);
                startActivity(intent);
            }
        });

        mGiveMoneyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, My_ReWordList_Activity.class);
                startActivity(intent);
            }
        });

        // The my-baby row is GONE for the "baby" type, so this listener cannot fire there.
        mMyBodyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, My_MyBaby_Activity.class);
                startActivity(intent);
            }
        });

        mToUpdateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, Setting_Change_Activity.class);
                startActivity(intent);
            }
        });

        mInterestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, My_Interests_Activity.class);
                startActivity(intent);
            }
        });

        mCollectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MyCollection_Acyivity.class);
                startActivity(intent);
            }
        });

        mFlowerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, My_FlowerMarket_Activity.class);
                startActivity(intent);
            }
        });

        mMyOrderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, My_OrderList_Activity.class);
                // Started through the host activity, so request code 7 and its result are
                // delivered to the activity's onActivityResult, not to this fragment.
                getActivity().startActivityForResult(intent, 7);
            }
        });

        mMyWalletLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, My_MyWallet_Activity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Runs four independent requests with no order between them. Each callback updates only its
     * own views, so they may complete in any order. Every counter request asks for page 1.
     */
    private void getservciesData() {
        getUser();
        getLookMe(1);
        getMeLook(1);
        getReWordtoMe(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the refresh when the fragment is resumed while its user-visible hint is false.
        if (getUserVisibleHint()) {
            getdata();
        }
    }


    private void getdata() {
        // Cached data is painted first so the screen is filled before any response arrives.
        // getUser later repaints the same views from the server.
        initData();
        getservciesData();


    }

    /**
     * Becomes true on the first onCreateView and is never reset. It therefore guards only
     * visibility changes that come before the view exists.
     */
    private boolean init;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both this method and onResume can call getdata, so showing the tab again refreshes it
        // even when the fragment is not recreated.
        if (isVisibleToUser && init) {
            getdata();

        }
    }


    /**
     * Posts a footprint query for the own user with type 2, page size 20 and the given page. Only
     * the count in the response is used, and it is shown in mLookMeNumber.
     */
    private void getLookMe(int pageIndex) {
        UserFootprintTerm userFootprintTerm = new UserFootprintTerm();
        userFootprintTerm.setUserId(Login_Static.myUserID);
        userFootprintTerm.setType(2);
        userFootprintTerm.setPageIndex(pageIndex);
        userFootprintTerm.setPageSize(20);

        String data = mGson.toJson(userFootprintTerm);

        Log.e("testing", "获取看过我的列表data" + data);
        OKHttp.OkHttpPost("/User/GetFootList", "", data, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("testing", "获取看过我的列表失败" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("testing", "获取看过我的列表" + response);
                try {
                    // A code other than 0 leaves the previous number in place. An unparsable body
                    // raises JSONException, which is only printed.
                    if (Json_Utils.getCode(response) == 0) {
                        mLookMeNumber.setText("" + Json_Utils.getCount(response));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same request as getLookMe except for type 1 and page size 10. Its count goes to
     * mMeLookNumber.
     */
    private void getMeLook(int pageIndex) {
        UserFootprintTerm userFootprintTerm = new UserFootprintTerm();
        userFootprintTerm.setUserId(Login_Static.myUserID);
        userFootprintTerm.setType(1);
        userFootprintTerm.setPageIndex(pageIndex);
        userFootprintTerm.setPageSize(10);

        String data = mGson.toJson(userFootprintTerm);

        Log.e("testing", "获取我看过的列表data" + data);
        OKHttp.OkHttpPost("/User/GetFootList", "", data, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("testing", "获取我看过的列表失败" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("testing", "获取我看过的列表" + response);
                try {
                    if (Json_Utils.getCode(response) == 0) {
                        mMeLookNumber.setText("" + Json_Utils.getCount(response));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends a GET with userId, pageIndex and pageSize as query parameters. On code 0 the count is
     * shown in mRewordMeNumber.
     */
    private void getReWordtoMe(int pageIndex) {
        OkHttpUtils.get()
                .url(myApplication.getUrl() + "/Statis/GetUserBeRewardedList")
                .addParams("userId", Login_Static.myUserID)
                .addParams("pageIndex", "" + pageIndex)
                .addParams("pageSize", "10")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("testing", "获取打赏我的记录失败：" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("testing", "获取打赏我的记录：" + response);
                        try {
                            if (Json_Utils.getCode(response) == 0) {
                                mRewordMeNumber.setText("" + Json_Utils.getCount(response));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Fetches the own user with targetuserid "0" and repaints the header, nickname and tags from
     * the response using the same rules as initData. Login_Static.mAccount is not updated here, so
     * the next initData paints the cached values again before this reply overwrites them.
     */
    private void getUser() {
        OkHttpUtils.get()
                .url(myApplication.getUrl() + "/User/GetUser")
                .addParams("userid", Login_Static.myUserID)
                .addParams("targetuserid", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("testing", "获取我的信息失败：" + e.toString());

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("testing", "获取我的信息：" + response);
                        try {
                            if (Json_Utils.getCode(response) == 0) {
                                // Json_Utils.getTemplate supplies the part of the response that
                                // Gson maps onto User. Only a code of 0 reaches this line.
                                User user = mGson.fromJson(Json_Utils.getTemplate(response), User.class);
                                // The portrait rule matches initData: null or "null" clears the
                                // image, and any other value goes through
                                // SubString_Utils.getImageUrl.
                                if (user.getPortrait() != null && !"null".equals(user.getPortrait())) {
                                    mHeader.setImageURI(Uri.parse(SubString_Utils.getImageUrl(user.getPortrait())));
                                } else {
                                    mHeader.setImageURI(Uri.parse(""));
                                }
                                mNickName.setText(user.getNickName());

                                // Tag handling mirrors initData. A null list leaves the tag views
                                // untouched, and more than three tags shows only the first three.
                                if (user.getListUserTag() != null){
                                    if (user.getListUserTag().size() == 0){
                                        mTag_1.setVisibility(View.GONE);
                                        mTag_2.setVisibility(View.GONE);
                                        mTag_3.setVisibility(View.GONE);
                                    }else if (user.getListUserTag().size() == 1){
                                        mTag_1.setVisibility(View.VISIBLE);
                                        mTag_2.setVisibility(View.GONE);
                                        mTag_3.setVisibility(View.GONE);
                                        mTag_1.setText(user.getListUserTag().get(0).getTagName());
                                    }else if (user.getListUserTag().size() == 2){
                                        mTag_2.setVisibility(View.VISIBLE);
                                        mTag_1.setVisibility(View.VISIBLE);
                                        mTag_3.setVisibility(View.GONE);
                                        mTag_1.setText(user.getListUserTag().get(0).getTagName());
                                        mTag_2.setText(user.getListUserTag().get(1).getTagName());
                                    }else{
                                        mTag_3.setVisibility(View.VISIBLE);
                                        mTag_2.setVisibility(View.VISIBLE);
                                        mTag_1.setVisibility(View.VISIBLE);
                                        mTag_1.setText(user.getListUserTag().get(0).getTagName());
                                        mTag_2.setText(user.getListUserTag().get(1).getTagName());
                                        mTag_3.setText(user.getListUserTag().get(2).getTagName());
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
