package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Tencent XG push: the base of the app's push receiver. It takes the push intents
 * (a text message, or a feedback on registration, tags and notifications) and hands each to its
 * callback. XGPushManager sends the feedback of its calls this way; a push from outside is the
 * same intent, with ACTION_PUSH_MESSAGE and the extras title, content and custom_content.
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {
	public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
	public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_CONTENT = "content";
	public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
	public static final String EXTRA_FEEDBACK_TYPE = "feedback_type";
	public static final String EXTRA_ERROR_CODE = "error_code";
	public static final String EXTRA_TOKEN = "token";
	public static final String EXTRA_ACCOUNT = "account";
	public static final String EXTRA_TAG = "tag";

	public static final int FEEDBACK_REGISTER = 1;
	public static final int FEEDBACK_UNREGISTER = 2;
	public static final int FEEDBACK_SET_TAG = 3;
	public static final int FEEDBACK_DELETE_TAG = 4;
	public static final int FEEDBACK_CLICKED = 5;
	public static final int FEEDBACK_SHOWED = 6;

	public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

	public abstract void onUnregisterResult(Context context, int errorCode);

	public abstract void onSetTagResult(Context context, int errorCode, String tagName);

	public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

	public abstract void onTextMessage(Context context, XGPushTextMessage message);

	public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

	public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ACTION_PUSH_MESSAGE.equals(action)) {
			XGPushTextMessage message = new XGPushTextMessage();
			message.title = intent.getStringExtra(EXTRA_TITLE);
			message.content = intent.getStringExtra(EXTRA_CONTENT);
			message.customContent = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
			onTextMessage(context, message);
			return;
		}
		if (!ACTION_FEEDBACK.equals(action)) {
			return;
		}
		int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
		switch (intent.getIntExtra(EXTRA_FEEDBACK_TYPE, 0)) {
		case FEEDBACK_REGISTER:
			XGPushRegisterResult registerResult = new XGPushRegisterResult();
			registerResult.token = intent.getStringExtra(EXTRA_TOKEN);
			registerResult.account = intent.getStringExtra(EXTRA_ACCOUNT);
			onRegisterResult(context, errorCode, registerResult);
			break;
		case FEEDBACK_UNREGISTER:
			onUnregisterResult(context, errorCode);
			break;
		case FEEDBACK_SET_TAG:
			onSetTagResult(context, errorCode, intent.getStringExtra(EXTRA_TAG));
			break;
		case FEEDBACK_DELETE_TAG:
			onDeleteTagResult(context, errorCode, intent.getStringExtra(EXTRA_TAG));
			break;
		case FEEDBACK_CLICKED:
			XGPushClickedResult clicked = new XGPushClickedResult();
			clicked.title = intent.getStringExtra(EXTRA_TITLE);
			clicked.content = intent.getStringExtra(EXTRA_CONTENT);
			clicked.customContent = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
			onNotifactionClickedResult(context, clicked);
			break;
		case FEEDBACK_SHOWED:
			XGPushShowedResult showed = new XGPushShowedResult();
			showed.title = intent.getStringExtra(EXTRA_TITLE);
			showed.content = intent.getStringExtra(EXTRA_CONTENT);
			showed.customContent = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
			onNotifactionShowedResult(context, showed);
			break;
		}
	}
}
