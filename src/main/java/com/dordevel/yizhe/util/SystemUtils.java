/*
 * Queries ActivityManager and KeyguardManager to tell whether this app's process, a given activity
 * class or this app's screen is currently in front. isAppBackgrounded combines the top-task check
 * with the lock-screen check.
 */
package com.dordevel.yizhe.util;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

public class SystemUtils {

	protected static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

	public static boolean isAppInForeground(Context paramContext) {
		ActivityManager activityManager = (ActivityManager) paramContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = activityManager.getRunningAppProcesses();
		if (runningAppProcessInfoList != null) {
			String packageName = paramContext.getPackageName();

			List<ActivityManager.RunningAppProcessInfo> localList = runningAppProcessInfoList;
			int i = runningAppProcessInfoList.size();
			for (int j = 0; j < i; j++) {
				ActivityManager.RunningAppProcessInfo localRunningAppProcessInfo = localList.get(j);
				// Importance 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND; the process name
				// must also equal the package name exactly, so a separate process such as
				// pkg:remote does not count.
				if ((localRunningAppProcessInfo.importance == 100) && (localRunningAppProcessInfo.processName.equals(packageName))) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean isActivityRunning(Context context,  Class c) {
	    // At most 40 tasks are examined; an activity in a deeper task is reported as not running.
	    final int NUMBER = 40;
	    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(NUMBER);

	    for (ActivityManager.RunningTaskInfo taskInfo : runningTaskInfos) {
	        // Only each task's base activity is compared, so a class sitting above another root in
	        // its task yields false.
	        if (TextUtils.equals(c.getName(), taskInfo.baseActivity.getClassName())) {
	            return true;
	        }
	    }

		Log.i("SystemUtils", "false isActivityRunning:" + c);
	    return false;
	}

	public static boolean isTopActivityOwnApp(Context context) {
	    try {
	        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	        // An empty task list makes get(0) throw; that and any other exception are swallowed
	        // and give false.
	        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
	        String currentPackageName = cn.getPackageName();
	        if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(context.getPackageName())) {
	            return true;
	        }

	    } catch (Exception e) {
	    }
	    return false;
	}

	public static boolean isAppBackgrounded(Context context) {
	    // True when another app is on top, when the top task can't be read, or while the keyguard
	    // is up.
	    return !isTopActivityOwnApp(context) || isKeyguardLocked(context);
	}

	public static boolean isKeyguardLocked(Context context) {
	    KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
	    return mKeyguardManager.inKeyguardRestrictedInputMode();
	}
}
