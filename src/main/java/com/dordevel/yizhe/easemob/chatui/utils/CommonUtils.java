/*
 * Static helpers for the chat screens: a network check, the class name of the top activity, and a
 * one-line digest of a message for conversation lists.
 */
package com.dordevel.yizhe.easemob.chatui.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.util.List;

public class CommonUtils {

	/**
	 * 检测网络是否可用
	 */
	public static boolean isNetWorkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, and this treats that as not
		// connected.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The class name of the activity on top of the current task, or "" when there is none.
	 */
	public static String getTopActivity(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// getRunningTasks(1) returns at most the frontmost task.
		List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty())
			return "";
		return tasks.get(0).topActivity.getClassName();
	}

	/**
	 * 根据消息内容和消息类型获取消息内容提示：文字消息是其文字，其他的是类型的说明
	 */
	public static String getMessageDigest(EMMessage message, Context context) {
		switch (message.getType()) {
		case TXT:
			// Only text messages show their content. The cast relies on a TXT message carrying a
			// TextMessageBody.
			return ((TextMessageBody) message.getBody()).getMessage();
		case IMAGE:
			return "[图片]";
		case VOICE:
			return "[语音]";
		case VIDEO:
			return "[视频]";
		case LOCATION:
			return "[位置]";
		case FILE:
			return "[文件]";
		default:
			return "";
		}
	}
}
