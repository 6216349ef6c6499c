/*
 * Gives each thread its own lazily created yyyy-MM-dd SimpleDateFormat, since that class is not
 * thread-safe.
 */
package com.dordevel.yizhe.util;

import java.text.SimpleDateFormat;

class DateThreadLocal extends ThreadLocal {

	protected SimpleDateFormat createDateFormatter() {
		// ISO 8601
		return new SimpleDateFormat("yyyy-MM-dd");

	}

	@Override
	protected Object initialValue() {
		return createDateFormatter();
	}
}
