/*
 * Coordinates push registration through static state shared with the XG callbacks. registerPush
 * enables the push components and starts a background XgRegisterRunnable. The registering and
 * registered flags, reset by XgRegisterCallback or XgUnregisterCallback, block repeat requests for
 * the same uid. startRegisterPush and retryRegister run the same path on a new thread using the
 * current user's id.
 */
package com.dordevel.yizhe.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.tencent.android.tpush.XGPushActivity;
import com.tencent.android.tpush.XGPushReceiver;
import com.tencent.android.tpush.service.XGPushService;
import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.prefs.AppPreferences;
import com.dordevel.yizhe.util.SystemUtils;
import com.dordevel.yizhe.util.http.RequestIdentity;

public class PushRegistrar {

	/**
	 * Counts retries for the whole process lifetime. After three, retryRegister does nothing.
	 */
	private static int retryCount = 0;

	static String registeredUid = null;
	static boolean registering = false;
	static boolean registered = false;

	public static void retryRegister() {
		if (retryCount < 3) {
			retryCount++;
			startRegisterPush();
		}
	}

	public static void registerBasicParams(Context context) {
		if (context == null || !SystemUtils.isAppInForeground(context)	|| !SystemUtils.isTopActivityOwnApp(context)) {
			return ;
		}
		RequestParams params = new RequestParams();
		String token = AppPreferences.getInstance(context).getXgToken();
		params.put("token", token);
		params.put("imei", RequestIdentity.getImei());
		params.put("push","1");// 是否支持推送
		params.put("crcv","2");// 支持的媒体
		params.put("mac","");
		params.put("idfv","");
		params.put("idfa","");
		params.put("agent","");//用户网络状况
	}

	private static void setComponentEnabled(Context ctx, String classname) {
		PackageManager pm = ctx.getPackageManager();
		if (pm != null) {
			ComponentName cn = new ComponentName(ctx.getPackageName(), classname);
			final int status = pm.getComponentEnabledSetting(cn);
			// Changes the setting only when the component is not already enabled. DONT_KILL_APP
			// keeps the running process alive while the state changes.
			if (status != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
				pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
			}
		}
	}

	public static boolean registerPush(String uid) {
		Log.d("patientController", "registerPush uid:" + uid);
		boolean ret = true;
		try {
			// A different uid, including a switch to empty, clears registered. The new uid is then
			// sent even after an earlier success.
			if (registeredUid == null || !registeredUid.equals(uid)) {
				registered = false;
			}

			// While a request is in flight, or when this uid is already registered, the call
			// returns true without new work. Only the XG callbacks clear registering.
			if (registering || registered) {
				return true;
			}
			registering = true;
			final Context context = DemoApplication.getInstance().getApplicationContext();
			registerBasicParams(context);

			// TPush
			setComponentEnabled(context, XGPushService.class.getName());
			setComponentEnabled(context, XGPushReceiver.class.getName());
			setComponentEnabled(context, XGPushActivity.class.getName());
			setComponentEnabled(context, YizhePushReceiver.class.getName());
			try {
				new Thread(new XgRegisterRunnable(uid, context)).start();
			} catch (Exception e) {
				Log.e("patientController", e.toString());
			}

		} catch (Exception e) {
			Log.e("patientController", e.toString());
			ret = false;
		}
		return ret;
	}

	/**
	 * Always returns true, because the threaded registration's outcome is not reported back.
	 */
	public static boolean startRegisterPush() {
		new Thread(new PushRegisterTask()).start();
		return true;
	}

	public static void reregister() {
		registerPush("");// 空 uid 会注销推送
	}
}
