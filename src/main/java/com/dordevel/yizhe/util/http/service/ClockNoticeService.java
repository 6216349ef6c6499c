/*
 * Runs a background service that turns a cached set of daily times into a notification chain. On
 * each start it reads the time keys from CacheStore and builds a fresh single-thread executor. It
 * then schedules one task for the soonest time still ahead today. When that task fires it posts a
 * notification with sound and vibration that opens EatMedicineActivity. It then schedules the next
 * remaining time. Times already past today are skipped, so after the last one nothing fires again
 * until the service is started again.
 */
package com.dordevel.yizhe.util.http.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.easemob.chatui.activity.EatMedicineActivity;
import com.dordevel.yizhe.base.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 这是后台服务
 * 主要通过Executors 模拟闹钟定时器
 * 设定下一次任务提示信息
 */
public class ClockNoticeService extends Service {
	private final IBinder binder = new LocalBinder();
	/**
	 * Key set of the cached map; it stays null when nothing is cached, and scheduling only starts
	 * after it has been assigned in onStart.
	 */
	private Set<String> alarmTimes;
	private SimpleDateFormat dateFormat;
	private SimpleDateFormat timeFormat;
	private ScheduledExecutorService scheduleExecutor;

	public class LocalBinder extends Binder {
		String testMessage = "I'm the test String";
	}

	/**
	 * Prefixes today's date to an "HH:mm" entry and parses the result as local time, so "08:30"
	 * yields today's 08:30 in epoch milliseconds.
	 */
	private long parseAlarmTime(String timeStr) throws ParseException {
		String newDateStr = dateFormat.format(new Date(System
				.currentTimeMillis()))
				+ ":" + timeStr;
		Date newtime = timeFormat.parse(newDateStr);
		return newtime.getTime();
	}

	private void scheduleNextAlarm() {
		// Zero doubles as "nothing found yet" and "no future alarm". With the time at 09:00 and
		// entries 08:00, 12:00 and 10:30, 08:00 is skipped, 12:00 gives three hours, and 10:30
		// replaces it, leaving a delay of 5,400,000 ms.
		long defaultSuposeShortTime = 0;
		try {
			for (String str : alarmTimes) {
				long time = parseAlarmTime(str);
				// The check is strictly greater than zero, so an alarm equal to the current
				// millisecond counts as already past.
				if (time - System.currentTimeMillis() > 0) {
					if (defaultSuposeShortTime == 0) {
						defaultSuposeShortTime = time - System.currentTimeMillis();
					} else {
						if (time - System.currentTimeMillis() < defaultSuposeShortTime)
							defaultSuposeShortTime = time - System.currentTimeMillis();
					}
				}
			}
			System.out.println("Time"+defaultSuposeShortTime);
			// When no entry lies ahead today, nothing is scheduled and the chain ends here.
			if(defaultSuposeShortTime==0)
				return;
			// The delay is kept in milliseconds, so the task fires at the alarm time.
			scheduleExecutor.schedule(new MedicineNoticeTask(),
					defaultSuposeShortTime, TimeUnit.MILLISECONDS);

		} catch (ParseException e) {
			// One unparsable entry aborts the whole loop, so no alarm is scheduled even if the
			// other entries are valid.
			e.printStackTrace();
		}
	}
    /**模拟闹钟的定时任务 这里定义业务逻辑代码**/
	public class MedicineNoticeTask implements Runnable {
		/**
		 * Runs on the executor thread. Notification id 1 is fixed, so a later alarm replaces one
		 * still shown.
		 */
		@Override
		public void run() {
			// 需要彻创建一个通知服务
			Log.e("t","zhe_______________");
			String ns = Context.NOTIFICATION_SERVICE;
			NotificationManager mNotificationManager = (NotificationManager) ClockNoticeService.this
					.getSystemService(ns);

			int icon = R.drawable.icon;
			CharSequence tickerText = "您有一条提醒消息";
			long when = System.currentTimeMillis();

			Notification notification = new Notification(icon, tickerText, when);

			// 默认震动和声音
			notification.defaults = Notification.DEFAULT_SOUND;
			// The OR adds vibration to the default sound rather than replacing it.
			notification.defaults |= Notification.DEFAULT_VIBRATE;

			// 定义下拉显示的信息
			Context context = getApplicationContext();
			CharSequence contentTitle = "【医者】温馨提示";
			CharSequence contentText = "您的吃药时间到喽，不要忘记按时吃药。";
			Intent notificationIntent = new Intent(ClockNoticeService.this,
					EatMedicineActivity.class);
			// Request code 0 with FLAG_IMMUTABLE; tapping the notification opens
			// EatMedicineActivity.
			PendingIntent contentIntent = PendingIntent.getActivity(
					ClockNoticeService.this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
			notification.setLatestEventInfo(context, contentTitle, contentText,
					contentIntent);

			// 用mNotificationManager的notify方法通知用户生成标题栏消息通知
			mNotificationManager.notify(1, notification);
			// Rescheduling after notifying works because the alarm just reached is no longer in
			// the future, so the next-soonest entry is chosen.
			scheduleNextAlarm();
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		Log.i("TAG", "onBind~~~~~~~~~~~~");
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("TAG", "onCreate~~~~~~~~~~");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("TAG", "onDestroy~~~~~~~~~~~");
		scheduleExecutor.shutdown();
	}

	/**
	 * Each start rebuilds the formats and executor. shutdownNow cancels any pending alarm, so a
	 * restart replaces the schedule instead of adding a second one.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.i("TAG", "onStart~~~~~~");
		dateFormat = new SimpleDateFormat("yyyy:MM:dd");
		timeFormat = new SimpleDateFormat("yyyy:MM:dd:HH:mm");
		if (scheduleExecutor != null)
			scheduleExecutor.shutdownNow();
		scheduleExecutor = Executors.newSingleThreadScheduledExecutor();
        // Only the map's keys, the time strings, are used; the values are ignored.
        HashMap<String,String> listtimes=(HashMap<String,String>) CacheStore.get("CHANGETIEMTICK_KEY_FORONLY");
		if (listtimes != null) {
			alarmTimes = listtimes.keySet();
			scheduleNextAlarm();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("TAG", "onStartCommand~~~~~~~~~~~~");
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Log.i("TAG", "onUnbind~~~~~~~~~~~~~~~~");
		return super.onUnbind(intent);
	}
}
