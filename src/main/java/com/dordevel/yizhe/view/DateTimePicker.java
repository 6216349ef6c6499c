/*
 * Builds and shows an AlertDialog with a DatePicker and a 24-hour TimePicker. The pickers are
 * seeded from a text date, from a millisecond value with a pattern, or from the current time.
 * Every change from either picker runs onDateChanged. It formats the current picker values with
 * the pattern for formatType into selectedText and the dialog title. The positive button hands
 * over to DateTimeConfirmListener, which parses selectedText back and fills the target view. show3
 * must run before any change callback, because onDateChanged uses the pickers and dialog that
 * show3 creates.
 */
package com.dordevel.yizhe.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import com.dordevel.yizhe.util.DebugLog;
import com.dordevel.yizhe.base.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateTimePicker implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener{
	private DatePicker datePicker;
	private TimePicker timePicker;
	private AlertDialog dialog;
	/**
	 * When non-empty, this seeds the pickers and must read year 年 month 月 day 日 and then
	 * hour:minute, as parseCalendar expects. It is also the dialog's first title.
	 */
	String initDateTime;
	Activity activity;
	private RelativeLayout layout;
	/**
	 * Read only when initDateTime is empty and pattern is non-empty. The millis are formatted with
	 * pattern and parsed by parseCalendar, so pattern must produce the same 年/月/日 hour:minute
	 * layout.
	 */
	private long initialMillis;
	private String pattern;
	/**
	 * Written by DateTimeConfirmListener on confirm. It stays 0 until a parse succeeds.
	 */
	long selectedMillis = 0;
	/**
	 * 1 means date only, 2 adds the hour, 3 adds hour:minute, and any other value acts as 1. It is
	 * read afresh on each picker change.
	 */
	int formatType = 2;
	private String getPattern() {
		String dateFormat = "";
		switch (formatType) {
		case 1:
			dateFormat = "yyyy年MM月dd日";
			break;
		case 2:
			dateFormat = "yyyy年MM月dd日 HH时";
			break;
		case 3:
			dateFormat = "yyyy年MM月dd日 HH:mm";
			break;
		default:
			dateFormat = "yyyy年MM月dd日";
			break;
		}
		return dateFormat;
	}
	/**
	 * Rebuilt by onDateChanged on every picker change. DateTimeConfirmListener parses it and
	 * copies it into the target view.
	 */
	String selectedText;
	/**
	 *
	 * @param srcStr  源字符串
	 * @param pattern 模式串
	 * @param indexOrLast 索引方式，“index”（indexOf）/“last”（lastIndexOf）
	 * @param frontOrBack "front":取索引前面，“back”：取索引后面
	 * @return
	 */
	public static String splitAt(String srcStr, String pattern, String indexOrLast, String frontOrBack){
		String result = "";
		int loc = 0;
		if (indexOrLast.equalsIgnoreCase("index")) { // 正向检索
			loc = srcStr.indexOf(pattern);
		}else loc = srcStr.lastIndexOf(pattern); // 反向检索
		if (frontOrBack.equalsIgnoreCase("front")) { // 取前面
			// A missing pattern makes "front" return an empty string, not the whole input.
			loc = (loc == -1) ? 0 : loc;
			result = srcStr.substring(0,loc);
		}else { // 取后面
			// "back" skips exactly one character after loc, so only a one-character pattern works.
			// Example: splitAt("12:30", ":", "index", "back") finds loc 2 and returns "30".
			result = (loc == -1) ? "" : srcStr.substring(loc + 1, srcStr.length());
		}

		return result;
	}
	private Calendar parseCalendar(String initDateTime) {
		Calendar calendar;
		calendar = Calendar.getInstance();
		// For text Y年M月D日 H:m, date becomes "Y年M月D" and time becomes " H:m". The leading space is
		// removed by the trim calls below.
		String date = splitAt(initDateTime, "日", "index", "front");
		String time = splitAt(initDateTime, "日", "index", "back");
		String yearstr = splitAt(date, "年", "index", "front");
		String monthAndDay = splitAt(date, "年", "index", "back");
		String monthstr = splitAt(monthAndDay, "月", "index", "front");
		String dayStr = splitAt(monthAndDay, "月", "index", "back");
		String hourStr = splitAt(time, ":", "index", "front");
		String MinuteStr = splitAt(time, ":", "index", "back");
		DebugLog.errorThrowable("wyj", "date:"+date+"  time:"+time+"  yearstr:"+yearstr+"  monthAndDay:"+monthAndDay+"  dayStr:"+dayStr+"  hourStr:"+hourStr+"  MinuteStr:"+MinuteStr, null);
		// Integer.valueOf throws NumberFormatException when a piece is empty or not numeric. For
		// example, text without a ':' gives an empty hourStr, and nothing in this method catches
		// the exception.
		int iYear = Integer.valueOf(yearstr.trim());
		// Calendar months are zero-based, so the 1-based month from the text is reduced by one.
		int iMonth = Integer.valueOf(monthstr.trim()) - 1;
		int iDay = Integer.valueOf(dayStr.trim());
		int ihour = Integer.valueOf(hourStr.trim());
		int iMinute = Integer.valueOf(MinuteStr.trim());
		// Seconds and milliseconds keep the values from Calendar.getInstance().
		calendar.set(iYear, iMonth, iDay, ihour, iMinute);
		return calendar;
	}
	public DateTimePicker(Activity acti, String initDateTime) {
		this.activity = acti;
		this.initDateTime = initDateTime;
	}

	/**
	 * Depth-first search. It returns the NumberPickers that are direct children of viewGroup,
	 * unless a nested LinearLayout yields a non-empty list first; that list is returned instead of
	 * anything collected so far. A null group gives an empty list.
	 */
	private List<NumberPicker> findNumberPickers(ViewGroup viewGroup) {
		List<NumberPicker> npList = new ArrayList<NumberPicker>();
		if (viewGroup!=null) {
			for (int i = 0; i < viewGroup.getChildCount(); i++) {
				View child = viewGroup.getChildAt(i);
				if (child instanceof NumberPicker) {
					npList.add((NumberPicker) child);
				} else if (child instanceof LinearLayout) {
					List<NumberPicker> result = findNumberPickers((ViewGroup) child);
					if (result.size() > 0) {
						return result;
					}
				}
			}
		}
		return npList;
	}
	private void styleNumberPickers(FrameLayout tp){
		List<NumberPicker> npList = findNumberPickers((ViewGroup) tp);
		for (NumberPicker np : npList) {
			styleNumberPicker(np);
		}
	}
	/**
	 * Sizes a wheel to one eighth of the display width, with one eightieth as margin on each side.
	 * A 1080-pixel display gives 135 px width and 13 px margins, by integer division. layout must
	 * already be inflated, which show3 does before styling.
	 */
	private void styleNumberPicker(NumberPicker np) {
		//获取当前设备状态
		WindowManager windowManager = (WindowManager) layout.getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		//获取分辨率
		int w = windowManager.getDefaultDisplay().getWidth();
		windowManager.getDefaultDisplay().getHeight();
		//设置控件大小便于显示
		android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w / 8,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		//设置控件之间的距离
		layoutParams.setMargins(w / 80, 0, w / 80, 0);
		np.setLayoutParams(layoutParams);
	}




	public AlertDialog show3(final View v) {
		// Each call inflates a new layout and builds a new dialog, replacing the fields.
		// DateTimeConfirmListener relies on this to reopen the picker.
		layout = (RelativeLayout) activity.getLayoutInflater().inflate(
				R.layout.common_datetime, null);
		datePicker = (DatePicker) layout.findViewById(R.id.datepicker);
		timePicker = (TimePicker) layout
				.findViewById(R.id.timepicker);
		styleNumberPickers(datePicker); 
		styleNumberPickers(timePicker); 
		initPickers(datePicker, timePicker);
		timePicker.setIs24HourView(true);
		// The time listener is attached only after initPickers sets hour and minute. A callback
		// before the dialog exists would reach onDateChanged with a null dialog.
		timePicker.setOnTimeChangedListener(this);
		dialog = new AlertDialog.Builder(activity).setTitle(initDateTime)
				.setView(layout)
				.setPositiveButton("设置", new DateTimeConfirmListener(this,v))
				.setNegativeButton("取消", new DateTimeCancelListener(this))
				.show();
		// Fills selectedText and replaces the initial title with the formatted picker values. The
		// arguments are placeholders, because onDateChanged reads the pickers directly.
		onDateChanged(null, 0, 0, 0);
		return dialog;
	}

	public void setFormatType(int formatType) {
		this.formatType = formatType;
	}
	public void initPickers(DatePicker datePicker, TimePicker timePicker){
		Calendar calendar = Calendar.getInstance();
		// Sources are tried in order: a non-empty initDateTime, then initialMillis with pattern,
		// then the current time. The current-time text is written back to initDateTime so it
		// becomes the dialog title.
		if(initDateTime == null || "".equals(initDateTime)){
			if (initialMillis > 0 && !TextUtils.isEmpty(pattern)) {
				SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
				Date date = new Date(initialMillis);
				String datetime = dateFormat.format(date);
				calendar = parseCalendar(datetime);
			}else{
				// Calendar.MONTH is zero-based; parseCalendar expects the 1-based month
				initDateTime = calendar.get(Calendar.YEAR) + "年"
						+ (calendar.get(Calendar.MONTH) + 1)  + "月"
						+calendar.get(Calendar.DAY_OF_MONTH) + "日" + " "
						+ calendar.get(Calendar.HOUR_OF_DAY) + ":"
						+ calendar.get(Calendar.MINUTE);
			}
		}else{
			calendar = parseCalendar(initDateTime);
		}
		// DatePicker takes the zero-based month, so the calendar value is passed unchanged.
		datePicker.init(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH ), calendar.get(Calendar.DAY_OF_MONTH),
				this);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
	}

	/**
	 * Ignores its arguments and rebuilds the text from both pickers. This lets onTimeChanged and
	 * show3 call it with placeholders.
	 */
	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(datePicker.getYear(), datePicker.getMonth(),
				datePicker.getDayOfMonth(), timePicker.getCurrentHour(),
				timePicker.getCurrentMinute());
		SimpleDateFormat dateFormat = new SimpleDateFormat(getPattern());
		selectedText =  dateFormat.format(calendar.getTime());
		// dialog is non-null here only because show3 creates it before the first call.
		dialog.setTitle(selectedText);
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		onDateChanged(null, 0, 0, 0);
	}
}
