/*
 * Chooses which real-name fragment fills the frame from the user's verification state on the
 * server. onCreate registers with EventBus and, through initData, calls getState once; the
 * response selects a form fragment, an unverified fragment or a verified fragment with a type
 * argument. A ChatEvent_Model flagged "RenZheng" swaps the form fragment back in with type 6, and
 * onDestroy unregisters from the bus.
 */
package com.velralio.Activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velralio.Beans.ChatEvent_Model;
import com.velralio.Beans.UserAuthentication;
import com.velralio.Fragment.MyInformation_RealName_Fragment;
import com.velralio.Fragment.MyInformation_RealName_No_Fragment;
import com.velralio.Fragment.MyInformation_RealName_Yes_Fragment;
import com.velralio.Login_Static;
import com.velralio.R;
import com.velralio.Utils.HideInputManager_Utils;
import com.velralio.Utils.Json_Utils;
import com.velralio.Utils.MySystemBarTintManage_Utils;
import com.velralio.Views.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

public class My_Information_RealName_Activity extends AppCompatActivity {
    TextView mReturn;
    FrameLayout mFragment;
    MyInformation_RealName_Fragment mRealNameFragment;
    MyInformation_RealName_No_Fragment mNoFragment;//未认证
    MyInformation_RealName_Yes_Fragment mYesFragment;//已经认证
    Bundle build;
    FragmentManager mFragmentManager;
    /**
     * Created directly only to supply the base URL through getUrl.
     */
    MyApplication mMyApplication = new MyApplication();
    Gson mGson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_information_real_name);
        // Registration is paired with unregister in onDestroy; without that the bus keeps a
        // reference to a finished activity.
        EventBus.getDefault().register(this);
        new MySystemBarTintManage_Utils().setSystemBarTintManage(this, R.color.app_topColor);
        initView();
        initData();
        initListen();
    }

    private void initView() {
        mReturn = (TextView) findViewById(R.id.My_Information_RealName_return);
        mFragment = (FrameLayout) findViewById(R.id.My_Information_RealName_FrameLayout);
        mFragmentManager = getSupportFragmentManager();
    }

    private void initData() {
        getState();
    }

    private void initListen() {
        mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the soft keyboard before the activity closes.
                HideInputManager_Utils.hideInputManager(My_Information_RealName_Activity.this);
                finish();
            }
        });
    }

    @Subscribe
    public void onEvent(ChatEvent_Model model) {
        // Events with any other flag are ignored; with the default thread mode the replace is
        // committed on whichever thread posted the event.
        if ("RenZheng".equals(model.getFlag())) {
            mRealNameFragment = new MyInformation_RealName_Fragment();
            build = new Bundle();
            build.putInt("type", 6);
            mRealNameFragment.setArguments(build);
            mFragmentManager.beginTransaction().replace(R.id.My_Information_RealName_FrameLayout, mRealNameFragment).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 判断当前用户实名认证状态
     */
    private void getState() {
        // The user id goes as a query parameter on a GET to the base URL plus /User/GetAuthen.
        OkHttpUtils.get().url(mMyApplication.getUrl() + "/User/GetAuthen")
                .addParams("userId", Login_Static.myUserID)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("testing", "获取用户实名认证失败" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("testing", "获取用户实名认证" + response);
                try {
                    // A network error is only logged and a non-zero code does nothing, so in both
                    // cases the frame stays empty.
                    if (Json_Utils.getCode(response) == 0) {
                        UserAuthentication bean = mGson.fromJson(Json_Utils.getTemplate(response), UserAuthentication.class);
                        // A userId that is null, the text "null" or empty means no record exists,
                        // and the form fragment is shown with type 0.
                        if (bean.getUserId() == null || "null".equals(bean.getUserId()) || "".equals(bean.getUserId())) {
                            mRealNameFragment = new MyInformation_RealName_Fragment();
                            build = new Bundle();
                            build.putInt("type", 0);
                            mRealNameFragment.setArguments(build);
                            mFragmentManager.beginTransaction().replace(R.id.My_Information_RealName_FrameLayout, mRealNameFragment).commit();
                        } else {
                            // isAuthenticated 0 shows the unverified fragment; 1 and 2 both show
                            // the verified fragment with type set to that same value, and any
                            // other value leaves the frame as it is.
                            if (bean.getIsAuthenticated() == 0) {
                                mNoFragment = new MyInformation_RealName_No_Fragment();
                                mFragmentManager.beginTransaction().replace(R.id.My_Information_RealName_FrameLayout, mNoFragment).commit();
                            } else if (bean.getIsAuthenticated() == 1) {
                                mYesFragment = new MyInformation_RealName_Yes_Fragment();
                                build = new Bundle();
                                build.putInt("type", 1);
                                mYesFragment.setArguments(build);
                                mFragmentManager.beginTransaction().replace(R.id.My_Information_RealName_FrameLayout, mYesFragment).commit();
                            } else if (bean.getIsAuthenticated() == 2) {
                                mYesFragment = new MyInformation_RealName_Yes_Fragment();
                                build = new Bundle();
                                build.putInt("type", 2);
                                mYesFragment.setArguments(build);
                                mFragmentManager.beginTransaction().replace(R.id.My_Information_RealName_FrameLayout, mYesFragment).commit();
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
