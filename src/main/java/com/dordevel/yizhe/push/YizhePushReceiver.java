/*
 * Receives the push library's callbacks and routes them. Text messages are parsed from their
 * custom content; with the app in the foreground type 8 is dropped and type 1 becomes a local
 * reminder broadcast, while in the background the message goes to PushWakeService for a
 * notification. A successful registration saves the token and sends basic parameters, and some
 * failures retry; tag, unregister and shown callbacks are only logged.
 */
package com.dordevel.yizhe.push;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.dordevel.yizhe.prefs.AppPreferences;
import com.dordevel.yizhe.util.DebugLog;
import com.dordevel.yizhe.util.SystemUtils;

public class YizhePushReceiver extends XGPushBaseReceiver {

	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		String text = "";
		// Error code 0 means success in each result callback here, and the text only goes to the
		// log.
		if (errorCode == 0) {
			text = "\"" + tagName + "\"删除成功";
		} else {
			text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
		}
		Log.d("WeiShiPushReceiver", text);
	}

	@Override
	public void onNotifactionClickedResult(final Context context,
			XGPushClickedResult message) {
		String text = "通知被打开 :" + message;
		PushMessage pushMessage = PushMessage.fromCustomContent(message.getCustomContent());

		// Only a parsed message with contentType 2 starts a PushClickThread, which handles the
		// click on its own thread.
		if(pushMessage != null && pushMessage.contentType == 2) {
			PushClickThread pushThread = new PushClickThread(this, context, message);
			pushThread.start();
		}
		Log.d("WeiShiPushReceiver", text);
		Log.d("Test5235222", " YizhePushReceiver 打开通知 text=" + text);

	}

	@Override
	public void onNotifactionShowedResult(Context context,
			XGPushShowedResult message) {
		String text = "已展示通知 :" + message;

		Log.d("WeiShiPushReceiver", text);
		Log.d("Test5236", " YizhePushReceiver 收到的通知: text=" + text);

	}

	@Override
	public void onRegisterResult(Context context, int errorCode,
			XGPushRegisterResult message) {
		Log.d("Test5231", " YizhePushReceiver 111 errorCode=" + errorCode +
				" registerMessage=" + message.toString());
		String text = "";
		// The token is saved before the basic parameters are registered.
		if (errorCode == 0) {
			text = message + "注册成功";
			final String token = message.getToken();
			AppPreferences.getInstance(context).setXgToken(token);
			PushRegistrar.registerBasicParams(context);
		} else {
			// Codes of 10100 and above trigger a retry; lower non-zero codes are only logged.
			if (errorCode >= 10100) {
				PushRegistrar.retryRegister();
			}
			text = message + "注册失败，错误码：" + errorCode;
		}
		Log.i("WeiShiPushReceiver", text);
	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"设置成功";
		} else {
			text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
		}
		Log.d("WeiShiPushReceiver", text);
	}

	/**
	 * Parses the JSON custom content and copies the visible content onto the result; any
	 * exception, including a parse failure, is logged and the message dropped.
	 */
	private void handlePushMessage(XGPushTextMessage message, Context context) {
		try {
			PushMessage pushMessage = PushMessage.fromJson(message.getCustomContent());
			pushMessage.content = message.getContent();
			if (pushMessage == null) {
				Log.i("WeiShiPushReceiver", "pushMessage == null");
				Log.d("Test5232", " pushMessage == null");
				return;
			} else {
				// Foreground: no notification is shown; type 1 tells in-app listeners through a
				// local broadcast that stays inside the app process.
				if (!SystemUtils.isAppBackgrounded(context)) {
					Log.i("WeiShiPushReceiver", "shouldShowNotify false");
					if (pushMessage.type == 8) {
						return;
					}
					if (pushMessage.type == 1) {
						Log.d("Test5233", " will broadcast ---");
						Intent intent = new Intent("com.dordevel.yizhe.pushReminderBroadcast");
						LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
					}
					return;
				}

				Log.d("Test5234", " will startService PushWakeService---");
				// Background: the service applies the user's notification settings before showing
				// anything.
				PushWakeService.startWithMessage(context, pushMessage);
			}
		} catch (Exception e) {
			Log.e("WeiShiPushReceiver", e.toString());
		}

	}

	@Override
	public void onTextMessage(Context context, final XGPushTextMessage message) {
		XGPushTextMessage tempMessage = new XGPushTextMessage();
		Log.d("Test523", " aaa:YizhePushReceiver textMessage=" + message.toString());
		boolean testNow = false;
 		if(testNow){
			PushMessage pushMessage = new PushMessage();
			pushMessage.type = 1;
			Log.i("WeiShiPushReceiver", "shouldShowNotify false");
			if (pushMessage.type == 1) {
				Intent intent = new Intent("com.dordevel.yizhe.pushReminderBroadcast");
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			}
		}else{
			 // The title is only logged; the message itself is passed to handlePushMessage.
			 String customContent = message.getCustomContent();
			 String content = message.getContent();
			 String title = message.getTitle();

			Log.d("ssssssss", "content="+content);
			Log.d("ssssssss", "title="+title);
			Log.d("ssssssss", "customContent="+customContent);

			 String text = "onTextMessage:" + customContent;
			 DebugLog.errorThrowable("pushdebug", " 收到的信鸽消息:" + customContent + "   content:" + content + "   title:" + title,  null);
			 handlePushMessage(message, context);
		 }
	}

	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		String text = "";
		// Zero means success; any other code is appended to the logged text.
		if (errorCode == 0) {
			text = "反注册成功";
		} else {
			text = "反注册失败" + errorCode;
		}
		Log.i("WeiShiPushReceiver", text);
	}

}
