/*
 * Runs a four-digit numeric password change in three steps that share one input box. The old
 * password is checked with the server, then a new one is typed, then it is typed again to confirm,
 * and the confirmed pair is sent to the same endpoint. The `flag` field holds the current step
 * ("old", "new", "again"). The OK handler branches on it, and the old-password callback and the
 * new-password branch move it forward. Digits come from a pop-up keypad, not the system keyboard,
 * and every failure shows `mDialog` for 2000 ms and then re-enables OK.
 */
package com.velralio.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velralio.Beans.UpdatePwdAPI;
import com.velralio.Login_Static;
import com.velralio.R;
import com.velralio.Utils.Json_Utils;
import com.velralio.Utils.MySystemBarTintManage_Utils;
import com.velralio.Utils.OKHttp;
import com.velralio.Views.HintText_Dialog;
import com.velralio.Views.MyEditText;
import com.velralio.Views.MyNumber_Pop;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;

public class Setting_ChangePassword_2_Activity extends AppCompatActivity {
	Gson mGson = new Gson();
	ImageView mReturn;
	MyEditText mPassWord;
	TextView mHint;
	TextView mOk;
	TextView mForget;
	private MyNumber_Pop mMyNumber_pop;
	/**
	 * Holds the entry typed in the "new" step. It is compared with the entry typed in the "again"
	 * step and is sent as the new password in the final request.
	 */
	String newPassWord = "";
	/**
	 * Set only after the server answers the old-password check with code 0. It is then sent as the
	 * old password in the final request.
	 */
	String oldPassWord = "";
	Dialog mDialog;

	//flag判断原密码的输入、新密码的输入以及两次密码的输入是否一致
	String flag = "old";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_change_password_2);

		//系统状态栏颜色管理
		new MySystemBarTintManage_Utils().setSystemBarTintManage(this, R.color.app_topColor);

		initView();
		initData();
		initListen();
	}

	private void initView() {
		mReturn = (ImageView) findViewById(R.id.Setting_ChangePassword2_return);
		mPassWord = (MyEditText) findViewById(R.id.Setting_ChangePassword2_EditText);
		mHint = (TextView) findViewById(R.id.Setting_ChangePassword2_Hint);
		mOk = (TextView) findViewById(R.id.Setting_ChangePassword2_OK);
		mForget = (TextView) findViewById(R.id.Setting_ChangePassword2_ForgetPassWord);
		mMyNumber_pop = new MyNumber_Pop(this);
		// With `TYPE_NULL` the system soft keyboard does not open for this box, so digits arrive
		// only through the `mMyNumber_pop` callback set in `initListen`.
		mPassWord.setInputType(InputType.TYPE_NULL);
		mDialog = new HintText_Dialog(this, R.style.MyDialog);
	}

	private void initData() {

	}

	private void initListen() {
		//设置  MyNumber_Pop_View 按钮的点击落实到界面输入框
		mMyNumber_pop.setNum(new MyNumber_Pop.Num() {
			@Override
			public void num(String text) {
				//将拼接的数字显示到输入框
				mPassWord.setText(text);
				//拼接够了4位数字就消失软键盘
				if (text.length() == 4) {
					mMyNumber_pop.dismiss();
				}
			}
		});
		mReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mForget.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(Setting_ChangePassword_2_Activity.this, Login_FindPassword_Activity.class);
				mIntent.putExtra("PassWordType", 1);
				startActivity(mIntent);
			}
		});
		mPassWord.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//如果MyNumber_PopView没有显示
				if (!mMyNumber_pop.isShowing()) {
					mMyNumber_pop.setAnimationStyle(R.style.PopupAnimation);
					mMyNumber_pop.showAtLocation(findViewById(R.id.Setting_ChangePassword2_ParentLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			}
		});
		mOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//防止重复点击
				mOk.setEnabled(false);

				//首先判断密码的长度
				if (mPassWord.getText().toString().length() < 4) {
					mDialog.show();
					HintText_Dialog mHintText_Dialog = new HintText_Dialog(Setting_ChangePassword_2_Activity.this, "密码必须为4位数", "fail");
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							mDialog.dismiss();
							mOk.setEnabled(true);
						}
					}, 2000);
					return;
				}
				//然后判断流程
				if ("old".equals(flag)) {
					//然后对原密码进行提交
					oldPassWord();
				} else if ("new".equals(flag)) {
					// Keeps the first entry, clears the box and calls `setNumText` on the keypad
					// so that the confirmation starts from an empty field.
					newPassWord = mPassWord.getText().toString();
					mHint.setText("请再次输入新密码");
					mPassWord.setText("");
					mMyNumber_pop.setNumText();
					flag = "again";
					mOk.setEnabled(true);
				} else if ("again".equals(flag)) {
					// On a mismatch, `newPassWord` keeps the first entry, so only the confirmation
					// has to be typed again.
					if (!newPassWord.equals(mPassWord.getText().toString())) {
						mDialog.show();
						HintText_Dialog mHintText_Dialog = new HintText_Dialog(Setting_ChangePassword_2_Activity.this, "两次密码输入不一致", "fail");
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								mDialog.dismiss();
								mOk.setEnabled(true);
							}
						}, 2000);
					} else {
						//        修改密码
						newPassWord();
					}
				}
			}
		});
	}

	//原密码提交
	private void oldPassWord() {
		UpdatePwdAPI mUpdatePwdAPI = new UpdatePwdAPI();
		// The typed value goes into both OldPwd and NewPwd. This request therefore checks the
		// current password against `Login_Static.myUserAccount`, and the step only advances if the
		// server returns code 0.
		mUpdatePwdAPI.setOldPwd(mPassWord.getText().toString());
		mUpdatePwdAPI.setAccountId(Login_Static.myUserAccount);
		mUpdatePwdAPI.setNewPwd(mPassWord.getText().toString());
		mUpdatePwdAPI.setType(2);
		String data = mGson.toJson(mUpdatePwdAPI);
		OKHttp.OkHttpPost("/User/UpdatePwd", "", data, new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				Log.e("testing", "修改切换密码——输入旧密码验证失败" + e.toString());
				mDialog.show();
				HintText_Dialog mHintText_Dialog = new HintText_Dialog(Setting_ChangePassword_2_Activity.this, "未知错误,验证失败", "fail");
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mDialog.dismiss();
						mOk.setEnabled(true);
					}
				}, 2000);
			}

			@Override
			public void onResponse(String response, int id) {
				Log.e("testing", "修改切换密码——输入旧密码" + response);
				try {
					// Code 1006 shows the wrong-password hint. Code 0 advances to the "new" step.
					// Any other code shows the server's own message from `Json_Utils.getMessage`.
					if (Json_Utils.getCode(response) == 1006) {
						mDialog.show();
						HintText_Dialog mHintText_Dialog = new HintText_Dialog(Setting_ChangePassword_2_Activity.this, "密码错误", "fail");
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								mDialog.dismiss();
								mOk.setEnabled(true);
							}
						}, 2000);
					} else if (Json_Utils.getCode(response) == 0) {
						// The password is recorded only here, after the server accepts it. The box
						// is then cleared in the same way as in the "new" step.
						oldPassWord = mPassWord.getText().toString();
						mHint.setText("请输入新密码");
						mPassWord.setText("");
						mMyNumber_pop.setNumText();
						flag = "new";
						mOk.setEnabled(true);
					} else {
						mDialog.show();
						HintText_Dialog mHintText_Dialog = new HintText_Dialog(Setting_ChangePassword_2_Activity.this, Json_Utils.getMessage(response), "fail");
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								mDialog.dismiss();
								mOk.setEnabled(true);
							}
						}, 2000);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					mOk.setEnabled(true);
				}
			}
		});
	}

	//新密码已确认无误
	private void newPassWord() {
		UpdatePwdAPI mUpdatePwdAPI = new UpdatePwdAPI();
		// Sends the server-checked old password and the confirmed new one. Both are taken from the
		// fields set in the two earlier steps, not from the input box.
		mUpdatePwdAPI.setOldPwd(oldPassWord);
		mUpdatePwdAPI.setAccountId(Login_Static.myUserAccount);
		mUpdatePwdAPI.setNewPwd(newPassWord);
		mUpdatePwdAPI.setType(2);
		String data = mGson.toJson(mUpdatePwdAPI);


		OKHttp.OkHttpPost("/User/UpdatePwd", "", data, new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				Log.e("testing", "修改切换密码失败" + e.toString());
				mDialog.show();
				HintText_Dialog mHintText_Dialog = new HintText_Dialog(Setting_ChangePassword_2_Activity.this, "未知错误,修改失败", "fail");
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mDialog.dismiss();
						mOk.setEnabled(true);
					}
				}, 2000);
			}

			@Override
			public void onResponse(String response, int id) {
				Log.e("testing", "修改切换密码" + response);
				try {
					// On code 0 the screen closes once the 2000 ms success hint ends. On any other
					// code the server's message is shown and the flow stays in the "again" step.
					if (Json_Utils.getCode(response) == 0) {
						mDialog.show();
						HintText_Dialog mHintText_Dialog = new HintText_Dialog(Setting_ChangePassword_2_Activity.this, "修改成功", "success");
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								mDialog.dismiss();
								mOk.setEnabled(true);
								// `finish` runs inside the delayed task, so the success hint stays
								// visible for the full 2000 ms before the screen closes.
								finish();
							}
						}, 2000);
					} else {
						mDialog.show();
						HintText_Dialog mHintText_Dialog = new HintText_Dialog(Setting_ChangePassword_2_Activity.this, Json_Utils.getMessage(response), "fail");
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								mDialog.dismiss();
								mOk.setEnabled(true);
							}
						}, 2000);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					mOk.setEnabled(true);
				}
			}
		});
	}
}
