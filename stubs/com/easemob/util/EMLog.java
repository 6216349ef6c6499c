// Stand-in for the chat SDK (EaseMob): its logger. It hands on to android.util.Log and keeps the
// last lines for EMChat.uploadLog.
package com.easemob.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class EMLog {
	private static final int MAX_LINES = 500;
	private static final LinkedList<String> lines = new LinkedList<String>();

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
		keep("D", tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
		keep("E", tag, msg);
	}

	public static void v(String tag, String msg) {
		Log.v(tag, msg);
		keep("V", tag, msg);
	}

	private static synchronized void keep(String level, String tag, String msg) {
		lines.add(level + "/" + tag + ": " + msg);
		if (lines.size() > MAX_LINES)
			lines.removeFirst();
	}

	/** The kept lines, oldest first. */
	public static synchronized List<String> getLines() {
		return new ArrayList<String>(lines);
	}
}
