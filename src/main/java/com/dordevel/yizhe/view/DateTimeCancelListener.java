/*
 * Handles the negative button of the date-time dialog. onClick does nothing, so selectedText and
 * selectedMillis in DateTimePicker keep their values.
 */
package com.dordevel.yizhe.view;

import android.content.DialogInterface;

class DateTimeCancelListener implements DialogInterface.OnClickListener {
	final DateTimePicker dateTimePicker;

	DateTimeCancelListener(DateTimePicker dateTimePicker) {
		this.dateTimePicker = dateTimePicker;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
	}
}
