/*
 * Receives push notification callbacks from the Rong push library. Both overrides only write an
 * error-level log line under the tag "rongyun" and return false; neither reads its context or
 * message argument.
 */
package com.velralio.Beans;

import android.content.Context;
import android.util.Log;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class DNotificationReceiver extends PushMessageReceiver {
	/**
	 * 消息送达接口
	 * @param context 上下文
	 * @param pushNotificationMessage 消息实体
	 * @return 是否拦截消息。true拦截消息，点击该通知时不会打开应用；false不拦截消息。通知会先被呈现，用户点击会收到通知打开应用
	 */
	@Override
	public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
		Log.e("rongyun", ".............111111111111ww111............");

		return  false;
	}

	@Override
	public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {
		Log.e("rongyun", ".............112222ww111............");
		return false;
	}
}
