/*
 * computeDays() fills 42 Date cells from the current month, together with the offsets that
 * separate it from its neighbours; onDraw() paints each cell from those and from the marked and
 * selected days, and onTouchEvent() maps a tap to a cell, selects it and reports it. Dates are
 * compared through their formatted strings, so time of day never matters.
 */
package com.dordevel.yizhe.view.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 月历: six rows of seven days, Sunday first, laid out as in SingleCalendarView (the month's first
 * day sits in the first row unless it is a Sunday, which starts the second). Days whose
 * "yyyy:MM:dd" is in setSelectColored are marked; a tap reports the day, its 1-based row and
 * whether it belongs to the previous (1) or next (3) month, else 2.
 */
public class CalendarView extends View {

	public interface CalendarSelectListener {
		void onCalendarDaySelected(Date selectedStartDate, Date selectedEndDate, Date downDate, int rowOfDown,
				int specialId);
	}

	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy:MM:dd");
	private final Date[] cells = new Date[42];
	private Date currentDate = new Date();
	private Date selectedDate = currentDate;
	private int monthStartOffset, monthEndOffset;
	private ArrayList<String> markedDates = new ArrayList<String>();
	private CalendarSelectListener listener;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CalendarView(Context context) {
		this(context, null);
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.WHITE);
		computeDays();
	}

	public void setCalendarData(Date date) {
		currentDate = date;
		selectedDate = date;
		computeDays();
		invalidate();
	}

	public void setSelectColored(ArrayList<String> dates) {
		markedDates = dates != null ? dates : new ArrayList<String>();
		invalidate();
	}

	public void setOnItemClickListener(CalendarSelectListener listener) {
		this.listener = listener;
	}

	private void computeDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(currentDate);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		int week = calendar.get(Calendar.DAY_OF_WEEK);
		// Sunday counts as 8, so the first row is all previous month: a month starting on
		// Wednesday (DAY_OF_WEEK 4) gets offset 3, and cells 0 to 2 hold the month before.
		monthStartOffset = (week == Calendar.SUNDAY ? 8 : week) - 1;
		// Cells from here on belong to the next month: a 30-day month with offset 3 ends at 33.
		// The end is at most 7 + 31 = 38, so 42 cells always cover the month.
		monthEndOffset = monthStartOffset + calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		calendar.add(Calendar.DAY_OF_MONTH, -monthStartOffset);
		for (int i = 0; i < 42; i++) {
			cells[i] = calendar.getTime();
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cellWidth = getWidth() / 7f, cellHeight = getHeight() / 6f;
		textPaint.setTextSize(cellHeight * 0.35f);
		Calendar calendar = Calendar.getInstance();
		String today = dateFormat.format(new Date());
		String selected = dateFormat.format(selectedDate);
		for (int i = 0; i < 42; i++) {
			calendar.setTime(cells[i]);
			String key = dateFormat.format(cells[i]);
			String text = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
			float cx = (i % 7 + 0.5f) * cellWidth, cy = (i / 7 + 0.5f) * cellHeight;
			int textColor = (i < monthStartOffset || i >= monthEndOffset) ? Color.parseColor("#cccccc")
					: Color.parseColor("#666666");
			// Selection wins over today, and today over a mark; any circle turns the text white.
			int circle = key.equals(selected) ? Color.parseColor("#ff5f3c")
					: key.equals(today) ? Color.parseColor("#2e7486")
					: markedDates.contains(key) ? Color.parseColor("#ffc052") : 0;
			if (circle != 0) {
				circlePaint.setColor(circle);
				canvas.drawCircle(cx, cy, Math.min(cellWidth, cellHeight) * 0.4f, circlePaint);
				textColor = Color.WHITE;
			}
			textPaint.setColor(textColor);
			canvas.drawText(text, cx - textPaint.measureText(text) / 2, cy + textPaint.getTextSize() / 3, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// For example width 700 gives 100 px columns, so x 350 is column 3; with height 600, a
			// y of 130 is row 1, index 10.
			int column = (int) (event.getX() / (getWidth() / 7f));
			int row = (int) (event.getY() / (getHeight() / 6f));
			// A lift beyond the grid is consumed without changing the selection.
			if (column < 0 || column > 6 || row < 0 || row > 5) {
				return true;
			}
			int index = row * 7 + column;
			selectedDate = cells[index];
			invalidate();
			if (listener != null) {
				int specialId = index < monthStartOffset ? 1 : index >= monthEndOffset ? 3 : 2;
				// The same date goes as start, end and tapped day.
				listener.onCalendarDaySelected(selectedDate, selectedDate, selectedDate, row + 1, specialId);
			}
		}
		// Returning true for ACTION_DOWN as well is what lets the view receive the later
		// ACTION_UP.
		return true;
	}
}
