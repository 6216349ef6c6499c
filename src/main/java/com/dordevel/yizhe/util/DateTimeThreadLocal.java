/*
 * Gives each thread its own lazily created yyyy-MM-dd HH:mm:ss SimpleDateFormat, so no formatter
 * state is shared.
 */
package com.dordevel.yizhe.util;

import java.text.SimpleDateFormat;

class DateTimeThreadLocal extends ThreadLocal {
	protected SimpleDateFormat createDateTimeFormatter() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}

	@Override
	protected Object initialValue() {
		return createDateTimeFormatter();
	}
}
