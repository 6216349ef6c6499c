/*
 * Handles the positive button of the date-time dialog. It turns the picker's selectedText into
 * epoch milliseconds and stores them in selectedMillis. A time later than now shows a toast and
 * reopens the picker. Otherwise the text is copied into the target view. formatType and
 * selectedText come from the DateTimePicker, whose onDateChanged keeps them current.
 */
package com.dordevel.yizhe.view;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dordevel.yizhe.util.DebugLog;

import java.text.SimpleDateFormat;

/**
 * Parses selectedText using the pattern for formatType. A parse failure is swallowed, and
 * selectedMillis keeps its previous value, which starts at 0.
 */
class DateTimeConfirmListener implements DialogInterface.OnClickListener {
	final DateTimePicker dateTimePicker;
	private final View target;

	DateTimeConfirmListener(DateTimePicker dateTimePicker, View v) {
		this.dateTimePicker = dateTimePicker;
		this.target = v;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		try {
			// These patterns match DateTimePicker.getPattern, so text formatted there parses back
			// here. Unknown types fall back to the date-only pattern, as they do there.
			switch (dateTimePicker.formatType) {
			case 1:
				dateTimePicker.selectedMillis = new SimpleDateFormat("yyyy年MM月dd日").parse(dateTimePicker.selectedText).getTime();
				break;
			case 2:
				dateTimePicker.selectedMillis = new SimpleDateFormat("yyyy年MM月dd日 HH时").parse(dateTimePicker.selectedText).getTime();
				break;
			case 3:
				dateTimePicker.selectedMillis = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").parse(dateTimePicker.selectedText).getTime();
				break;
			default:
				dateTimePicker.selectedMillis = new SimpleDateFormat("yyyy年MM月dd日").parse(dateTimePicker.selectedText).getTime();
				break;
			}

		} catch (Exception e) {
		}
		// show3 inflates a fresh layout and dialog for the same target, so the user picks again
		// and the target's text is not touched.
		if(dateTimePicker.selectedMillis > System.currentTimeMillis()){
			Toast.makeText(dateTimePicker.activity, "时间不能超过今天",Toast.LENGTH_SHORT).show();
			dateTimePicker.show3(target);
			return;
		}
		DebugLog.errorThrowable("fange","time:"+ dateTimePicker.selectedText+"   type:"+dateTimePicker.formatType+"  ssdfd:"+dateTimePicker.selectedMillis+"   system:"+System.currentTimeMillis(), null);
		// Any target that is not a TextView, including EditText and Button subclasses, is left
		// unchanged.
		if (target instanceof EditText) {
			((EditText) target).setText(dateTimePicker.selectedText);
		}else if (target instanceof TextView) {
			((TextView) target).setText(dateTimePicker.selectedText);
		}else if (target instanceof Button) {
			((Button) target).setText(dateTimePicker.selectedText);
		}
	}
}
