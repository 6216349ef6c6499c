// Stand-in for the chat SDK (EaseMob): the short time label of a chat message.
package com.easemob.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
	/** Time of day for today, month and day for this year, the full date before. */
	public static String getTimestampString(Date date) {
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTime(date);
		String pattern;
		if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR))
			pattern = "yyyy-MM-dd HH:mm";
		else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR))
			pattern = "MM-dd HH:mm";
		else
			pattern = "HH:mm";
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}
}
