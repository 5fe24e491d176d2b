/*
 * Lets the user pick up to three interest tags from a server-supplied list, add new tag names, and
 * save the selection. Each onResume reloads the tags through getUserTag into mBeansList and
 * rebuilds My_Interests_Adapter, which reports selection changes back through putMessage. Saving
 * turns the flagged beans into UserTag records and posts them in one call via addUserTag, while
 * addTag posts a new name and then reloads the list. The save flow shares mTextDialog and mButton:
 * both are set up when saving starts, and each way the save ends closes the dialog and re-enables
 * the button.
 */
package com.velralio.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.velralio.Adapter.My_Interests_Adapter;
import com.velralio.Beans.My_Interests_Beans;
import com.velralio.Beans.UserTag;
import com.velralio.Beans.UserTagDictionary;
import com.velralio.Login_Static;
import com.velralio.R;
import com.velralio.Utils.Json_Utils;
import com.velralio.Utils.MySystemBarTintManage_Utils;
import com.velralio.Utils.OKHttp;
import com.velralio.Utils.SaveSharedPreferences;
import com.velralio.Views.Dialog_Interest;
import com.velralio.Views.HintText_Dialog;
import com.velralio.Views.MyApplication;
import com.velralio.Views.MyListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

public class My_Interests_Activity extends AppCompatActivity implements My_Interests_Adapter.AddNotific {
    RelativeLayout mParents;
    ImageView mReturn;
    MyListView mListView;
    Button mButton;
    RelativeLayout mAdd;

    /**
     * Progress dialog shown when a save starts; every outcome of the save flow dismisses it, so
     * any new path through the save must do the same or the dialog stays on screen.
     */
    Dialog mTextDialog;
    Dialog_Interest mDialog;
    My_Interests_Adapter mInterestsAdapter;
    /**
     * Backing list for the adapter; getUserTag clears and refills it in place, and the isFlag
     * value of each entry is what the save button reads as the user's selection.
     */
    List<My_Interests_Beans> mBeansList = new ArrayList<>();
    /**
     * Reused on every save and cleared first, so tags from an earlier attempt are not sent again.
     */
    List<UserTag> mSelectedTags = new ArrayList<>();
    /**
     * Groups of up to five beans built by dataDispose; beans is the working group it fills.
     */
    List<List<My_Interests_Beans>> mList = new ArrayList<>();
    List<My_Interests_Beans> beans;// 全局变量
    Gson mGson = new Gson();
    SaveSharedPreferences mSharedPreferences = new SaveSharedPreferences();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_interests);
        // 状态栏颜色
        MySystemBarTintManage_Utils manage = new MySystemBarTintManage_Utils();
        manage.setSystemBarTintManage(this, R.color.app_topColor);
        mParents = (RelativeLayout) findViewById(R.id.My_Interest_ParentsLayout);
        // Only "mom" and "baby" change the background; any other stored value, or none, keeps the
        // layout's own background.
        String type = mSharedPreferences.Get_PREFS(this, "Type");
        if ("mom".equals(type)) {
            mParents.setBackgroundColor(getResources().getColor(R.color.background_grey));
        } else if ("baby".equals(type)) {
            mParents.setBackgroundColor(getResources().getColor(R.color.background_alight_2));
        }

        initView();
        initData();
        initListen();
    }

    private void initView() {
        mReturn = (ImageView) findViewById(R.id.My_Interest_return);
        mListView = (MyListView) findViewById(R.id.My_Interest_ListView);
        mButton = (Button) findViewById(R.id.My_Interest_Button);
        mAdd = (RelativeLayout) findViewById(R.id.My_Interest_AddInterests);
    }


    private void initData() {
        // Starts with the still-empty list; the data arrives when onResume calls getUserTag, which
        // also replaces this adapter.
        mInterestsAdapter = new My_Interests_Adapter(this, mBeansList);
        mListView.setAdapter(mInterestsAdapter);
    }

    private void initListen() {
        mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so a second tap cannot start a parallel save; each branch below
                // re-enables it.
                mButton.setEnabled(false);
                mTextDialog = new HintText_Dialog(My_Interests_Activity.this, R.style.MyDialog);
                mTextDialog.show();
                HintText_Dialog dialog = new HintText_Dialog(My_Interests_Activity.this, "保存中...", "");
                mSelectedTags.clear();

                for (int i = 0; i < mBeansList.size(); i++) {
                    My_Interests_Beans b = mBeansList.get(i);
                    // Only beans marked as selected become UserTag records, each tied to the
                    // logged-in user id.
                    if (b.isFlag()) {
                        UserTag bean = new UserTag(Login_Static.myUserID, b.getId(), b.getContent());
                        mSelectedTags.add(bean);
                    }
                }
                // The three-tag limit is checked here: with four selected, a failure hint shows,
                // nothing is sent, and after 2000 ms the dialog closes and the button returns. An
                // empty selection is not caught here and is posted as an empty list.
                if (mSelectedTags.size() > 3) {
                    HintText_Dialog dialog_ = new HintText_Dialog(My_Interests_Activity.this, "最多选择三个标签", "fail");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mTextDialog.dismiss();
                            mButton.setEnabled(true);
                        }
                    }, 2000);
                } else {
                    addUserTag(mSelectedTags);
                }

            }
        });
        mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entered text goes straight to addTag; the second constructor argument is
                // passed as 0.
                mDialog = new Dialog_Interest(My_Interests_Activity.this, 0, new Dialog_Interest.EditTextContent() {
                    @Override
                    public void getEditText(String content) {
                        addTag(content);
                    }
                });
                mDialog.show();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first display, since onResume follows onCreate, and again whenever the user
        // returns to this screen.
        getUserTag();
    }

    /**
     * 数据处理
     */
    private void dataDispose() {
        // Splits mBeansList into consecutive groups of five. Trace for 12 beans: groups close at
        // i=4 and i=9; at i=10, which equals 12 - 12 % 5, indices 10 and 11 are copied as the last
        // group, giving three groups, and index 11 is then also appended to the fresh beans list.
        // With 10 beans the second branch never matches and two groups result; with none, mList is
        // only emptied.
        mList.clear();
        beans = new ArrayList<>();
        for (int i = 0; i < mBeansList.size(); i++) {
            beans.add(mBeansList.get(i));
            // 每5个算一组
            if (i % 5 == 4) {
                mList.add(beans);
                beans = new ArrayList<>();
            } else if (i == mBeansList.size() - (mBeansList.size() % 5)) {// 处理剩下的不够5个的数据
                beans = new ArrayList<>();
                for (int j = mBeansList.size() - (mBeansList.size() % 5); j < mBeansList.size(); j++) {
                    beans.add(mBeansList.get(j));
                }
                mList.add(beans);
                beans = new ArrayList<>();
            }
        }
    }

    @Override
    public void putMessage(boolean message) {
        // Called by the adapter through AddNotific: true enables the save button in green with
        // white text, and false disables it in grey.
        if (message) {
            mButton.setEnabled(true);
            mButton.setBackgroundResource(R.color.text_green);
            mButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            mButton.setEnabled(false);
            mButton.setBackgroundResource(R.color.button_grey);
            mButton.setTextColor(getResources().getColor(R.color.text_white_c));
        }
    }

    private void getUserTag() {
        MyApplication myApplication = new MyApplication();
        // Requests every tag dictionary entry for the user, with page index and page size both
        // sent as 0.
        OkHttpUtils.get()
                .url(myApplication.getUrl() + "/User/ListTagDictionaryAll")
                .addParams("userid", Login_Static.myUserID)
                .addParams("pageindex", "0")
                .addParams("pagesize", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("testing", "获取用户标签失败:" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("testing", "获取用户标签:" + response);
                        try {
                            // Only code 0 replaces the list; on any other code, or in onError, the
                            // entries already on screen stay.
                            if (Json_Utils.getCode(response) == 0) {
                                // Cleared before parsing, so a JSONException partway through
                                // leaves a partly filled list and the adapter is not rebuilt.
                                mBeansList.clear();
                                JSONArray jsonArray = new JSONArray(Json_Utils.getTemplate(response));
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    UserTagDictionary userTag = mGson.fromJson(jsonArray.getString(i), UserTagDictionary.class);
                                    // Entries whose state is not 1 are dropped; an isOwner of 0
                                    // shows the tag as unselected, and any other value preselects
                                    // it.
                                    if (userTag.getState()==1) {//状态为1 的显示
                                        boolean flag;//是否是用户已选择的标签
                                        if (userTag.getIsOwner() == 0) {
                                            flag = false;
                                        } else {
                                            flag = true;
                                        }
                                        My_Interests_Beans beans = new My_Interests_Beans(userTag.getId(), userTag.getUserId(), "", userTag.getTagName(), flag);
                                        mBeansList.add(beans);
                                    }
                                }
                                // A new adapter is built instead of reusing the one from initData,
                                // so adapter state is reset on every reload.
                                mInterestsAdapter = new My_Interests_Adapter(My_Interests_Activity.this, mBeansList);
                                mListView.setAdapter(mInterestsAdapter);
                                mInterestsAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 添加用户标签
     *
     * @param content
     */
    private void addTag(String content) {
        // Only the user id and the tag name are set before the object is serialized.
        UserTagDictionary userTagDictionary = new UserTagDictionary();
        userTagDictionary.setUserId(Login_Static.myUserID);
        userTagDictionary.setTagName(content);
        String data = mGson.toJson(userTagDictionary);
        OKHttp.OkHttpPost("/User/AddTagDictionary", "", data, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("testing", "添加用户兴趣标签失败:" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("testing", "添加用户兴趣标签:" + response);
                try {
                    // On success the whole list is fetched again so the new tag appears with its
                    // server id and state; a non-zero code is ignored.
                    if (Json_Utils.getCode(response) == 0) {
                        // 保存成功刷新页面
                        getUserTag();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    private void addUserTag(List<UserTag> tag) {
        // The whole selection goes in one request as a JSON array of UserTag objects.
        String data = mGson.toJson(tag);
        Log.e("testing", "添加用户标签data:" + data);
        OKHttp.OkHttpPost("/User/AddUserTagSum", "", data, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("testing", "添加用户标签失败:" + e.toString());
                // On a network failure, a hint shows for 2000 ms, then the dialog closes and the
                // button is re-enabled for a retry, keeping the current selection.
                HintText_Dialog dialog = new HintText_Dialog(My_Interests_Activity.this, "未知异常", "fail");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTextDialog.dismiss();
                        mButton.setEnabled(true);
                    }
                }, 2000);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("testing", "添加用户标签:" + response);
                try {
                    if (Json_Utils.getCode(response) == 0) {
                        // On success the activity closes after the 2000 ms hint, returning to the
                        // previous screen.
                        HintText_Dialog dialog = new HintText_Dialog(My_Interests_Activity.this, "保存成功", "success");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mTextDialog.dismiss();
                                mButton.setEnabled(true);
                                finish();
                            }
                        }, 2000);
                    } else {
                        HintText_Dialog dialog = new HintText_Dialog(My_Interests_Activity.this, "保存失败", "fail");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mTextDialog.dismiss();
                                mButton.setEnabled(true);
                            }
                        }, 2000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A response that cannot be parsed skips the hint and the delay, closing the
                    // dialog and re-enabling the button at once.
                    mTextDialog.dismiss();
                    mButton.setEnabled(true);
                }
            }
        });
    }

}
