package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/**
 * Stand-in for Tencent XG push: binds this device to an account and unbinds it. There is no push
 * server; the bound account is kept here (boundAccount() tells it), the callback answers at once,
 * and the result is sent to the app's push receiver as XG's feedback intent.
 */
public class XGPushManager {
	private static final String token = UUID.randomUUID().toString().replace("-", "");
	private static String account;

	public static void registerPush(Context context, String account, XGIOperateCallback callback) {
		XGPushManager.account = account;
		if (callback != null) {
			callback.onSuccess(token, 0);
		}
		Intent feedback = feedback(context, XGPushBaseReceiver.FEEDBACK_REGISTER);
		feedback.putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token);
		feedback.putExtra(XGPushBaseReceiver.EXTRA_ACCOUNT, account);
		context.sendBroadcast(feedback);
	}

	public static void unregisterPush(Context context, XGIOperateCallback callback) {
		account = null;
		if (callback != null) {
			callback.onSuccess(token, 0);
		}
		context.sendBroadcast(feedback(context, XGPushBaseReceiver.FEEDBACK_UNREGISTER));
	}

	/** The account this device is bound to, or null when it is not bound. */
	public static String boundAccount() {
		return account;
	}

	private static Intent feedback(Context context, int type) {
		Intent intent = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK);
		intent.setPackage(context.getPackageName());
		intent.putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK_TYPE, type);
		intent.putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, 0);
		return intent;
	}
}
