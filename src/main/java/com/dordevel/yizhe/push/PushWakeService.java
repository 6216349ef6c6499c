/*
 * Service that turns push messages into system notifications and keeps push registration alive.
 * Started with a push_info extra, it applies the user's notify switch and time window, then
 * handlePush notifies when the app is backgrounded and reloads messages for type 1. Started
 * without one, it clears stored push history on a true logout extra or otherwise registers the
 * current user. onCreate opens the push_info_sp preferences, which both history methods need, and
 * schedules a delayed runnable.
 */
package com.dordevel.yizhe.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.dordevel.yizhe.easemob.chatui.activity.MainActivity;
import com.dordevel.yizhe.launch.SplashActivity;
import com.dordevel.yizhe.login.UserInfo;
import com.dordevel.yizhe.mine.MessageConfig;
import com.dordevel.yizhe.prefs.AppPreferences;
import com.dordevel.yizhe.util.DebugLog;
import com.dordevel.yizhe.util.JsonUtil;
import com.dordevel.yizhe.util.StringUtils;
import com.dordevel.yizhe.util.SystemUtils;
import com.dordevel.yizhe.base.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@SuppressWarnings("rawtypes")
public class PushWakeService extends Service {

	public static final String TAG = PushWakeService.class.getSimpleName();

	private NotificationManager notificationManager;
	private Handler handler;
	private SharedPreferences prefs;

	/**
	 * Opens MainActivity when it is already running, otherwise SplashActivity; an error while
	 * checking also falls back to SplashActivity.
	 */
	private Intent buildIntent(PushMessage push) {
		Intent localIntent = new Intent();
		PushMessageModel model = new PushMessageModel(push);
		localIntent.putExtra("push", model);
		Log.e("pushmodel", "" + push.content + "通知");
		try {
			if (SystemUtils.isActivityRunning(this, MainActivity.class)) {
				localIntent.setClass(this, MainActivity.class);
			} else {
				localIntent.setClass(this, SplashActivity.class);
			}

		} catch (Exception e) {
			localIntent.setClass(this, SplashActivity.class);
		}
		return localIntent;
	}

	/**
	 * 检验离线保存的push消息，并记录消息内容
	 */
	final void checkHistory() {
		// Locks on prefs so clearHistory cannot wipe entries mid-read. push_info_key holds
		// semicolon-separated keys, each naming a stored JSON PushMessage: "a;b" reads keys a and
		// b, skipping empty or missing values and any that fail to parse.
		synchronized (prefs) {
			String key = prefs.getString("push_info_key", "");
			Log.e(TAG, "checkHistory: " + key);
			List<PushMessage> messageList = new ArrayList<PushMessage>();
			if (!StringUtils.isEmpty(key)) {
				String[] subKeyArray = key.split(";");
				if (subKeyArray != null && subKeyArray.length > 0) {
					for (int i = 0; i < subKeyArray.length; i++) {
						String subKey = subKeyArray[i];
						if (!StringUtils.isEmpty(subKey)) {
							String info = prefs.getString(subKey, "");
							if (!StringUtils.isEmpty(info)) {
								try {
									PushMessage pushMessage = JsonUtil
											.getInstance().fromJson(info,
													PushMessage.class);
									messageList.add(pushMessage);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
			}
			// Collected messages are only logged, not shown or removed.
			if (messageList.size() > 0) {
				for (int i = 0; i < messageList.size(); i++) {
					logMessage(messageList.get(i));
				}
			}
		}
	}

	/**
	 * Starts through the application context so the start is not tied to the caller's lifetime.
	 */
	public static void launch(Context context) {
		Context appContext = context.getApplicationContext();
		Intent intent = new Intent(appContext, PushWakeService.class);
		appContext.startService(intent);
	}

	@SuppressWarnings("deprecation")
	private void showNotification(Context paramContext, Intent paramIntent,
			String paramString, int pushType) {
		Log.e("44444", "3333333333333");
		// Fetched once, then cached on the service for later notifications.
		if (this.notificationManager == null) {
			this.notificationManager = ((NotificationManager) paramContext
					.getSystemService("notification"));
		}
		String str = paramContext.getResources().getString(R.string.app_name);
		NotificationCompat.Builder localBuilder = new NotificationCompat.Builder(
				paramContext);
		// The text's hashCode serves as both the PendingIntent request code and the notification
		// id, so an identical text replaces the earlier notification, and FLAG_UPDATE_CURRENT
		// refreshes its intent extras.
		PendingIntent localPendingIntent = PendingIntent.getActivity(
				paramContext, paramString.hashCode(), paramIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		Log.d("Test0606", " PushWakeService fuckkkkkkkk");
		localBuilder.setSmallIcon(getApplicationInfo().icon);
		Bitmap bmp = BitmapFactory.decodeResource(getResources(),
				getApplicationInfo().icon);
		localBuilder.setLargeIcon(bmp);
		localBuilder.setContentTitle(str);
		localBuilder.setContentText(paramString);
		localBuilder.setTicker(str);
		localBuilder.setWhen(System.currentTimeMillis());
		localBuilder.setDefaults(-1);
		try {
			localBuilder.setContentIntent(localPendingIntent);
			Notification localNotification = localBuilder.getNotification();
			localNotification.flags = 16;
			localNotification.icon = R.drawable.icon;
			this.notificationManager.notify(paramString.hashCode(),
					localNotification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sent as a Serializable extra, matching the getSerializableExtra read in onStartCommand.
	 */
	public static void startWithMessage(Context context, PushMessage pushMessage) {
		Context appContext = context.getApplicationContext();
		Intent intent = new Intent(appContext, PushWakeService.class);
		intent.putExtra("push_info", pushMessage);
		appContext.startService(intent);
	}

	/**
	 * 清空保存的推送信息
	 */
	final void clearHistory() {
		// Clears every key in push_info_sp under the same lock that checkHistory uses.
		synchronized (prefs) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.clear();
			editor.commit();
		}
	}

	/**
	 * Null pushes and pushes with empty content are dropped before any intent is built.
	 */
	private void handlePush(PushMessage aPush) {
		if (aPush == null) {
			return;
		}

		Log.e("YYYYY", "*********22222*");

		if (TextUtils.isEmpty(aPush.content)) {
			return;
		}

		String toastText = aPush.content;
		Intent intent = buildIntent(aPush);
		// A notification appears only while the app is backgrounded; the type 1 reload below runs
		// either way.
		if (SystemUtils.isAppBackgrounded(this)) {
			showNotification(this, intent, toastText, aPush.type);
		}
		if (aPush.type == 1) {
			PushMessageManager.getInstance().load(null, this);
		}
	}

	/**
	 * 记录信息的详细内容
	 */
	private void logMessage(PushMessage message) {
		DebugLog.errorThrowable("pushdebug", "收到的message：" + message, null);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		// Created on the main thread, so the runnable runs there about 800 ms later.
		handler = new Handler();
		prefs = getSharedPreferences("push_info_sp", 0);
		handler.postDelayed(new PushWakeRunnable(this), 800);
	}

	@Override
	public void onDestroy() {
		// Asks the system to start this service again as it is destroyed.
		handler = null;
		Intent localIntent = new Intent();
		localIntent.setClass(this, PushWakeService.class);
		startService(localIntent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.hasExtra("push_info")) {
			// A notify switch of 0 drops every push; time mode 2 keeps only pushes whose time of
			// day lies between the start and end seconds, inclusive.
			MessageConfig messageConfig = AppPreferences.getInstance((Context) null)
					.getMessageConfig();
			if (messageConfig != null) {
				if (messageConfig.getNotifySwitch() == 0) {
					return START_STICKY;
				} else if (messageConfig.getTimeMode() == 2) {
					Calendar calendar = Calendar.getInstance();
					// Seconds since midnight at minute precision: 22:30 gives 22*3600 + 30*60 =
					// 81000.
					int currentTime = calendar.get(Calendar.HOUR_OF_DAY)
							* 3600 + calendar.get(Calendar.MINUTE) * 60;
					if (currentTime < messageConfig.getStartSecond()
							|| currentTime > messageConfig.getEndSecond()) {
						return START_STICKY;
					}
				}
			}
			PushMessage pm = (PushMessage) intent
					.getSerializableExtra("push_info");
			handlePush(pm);

		} else {
			// A true push_logout clears history and skips registration; false falls through to
			// register.
			if (intent != null && intent.hasExtra("push_logout")) {

				boolean shouldLogout = intent.getBooleanExtra(
						"push_logout", false);
				if (shouldLogout) {
					clearHistory();
					return START_STICKY;
				}
			}

			// Any start without a push, including the system's restart of this sticky service with
			// a null intent, registers the current uid.
			String uid = UserInfo.getCurUid(this);
			Log.d("Test523", " PushWakeService uid=" + uid);
			PushRegistrar.registerPush(uid);

		}

		// Every path returns START_STICKY, asking the system to recreate the service if it is
		// killed.
		return START_STICKY;
	}
}
