/*
 * Checks the record tab and the records tab under Robolectric, each hosted on a FragmentActivity
 * after Screens.server() and a ChatLogin login. The chart test first posts a measurement with
 * DatumRecordAdd and waits on its listener, then waits for RecordFragment's legend and chart data.
 * The calendar tests share helpers. recordsTab waits for the tab's load, and frame advances the
 * clock and draws so the pagers settle. shown finds the page a pager shows, and tap sends a
 * down/up pair at a cell's centre, so each tap leaves the tab settled before any assertion.
 */
package com.dordevel.yizhe.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.easemob.chatui.ChatLogin;
import com.dordevel.yizhe.easemob.chatui.activity.PatientRecordRememberActivity;
import com.dordevel.yizhe.launch.Screens;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.api.DatumRecordAdd;
import com.dordevel.yizhe.util.http.model.BaseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * The record tab FragmentFactory builds: the legend of the server's indicators, a measurement
 * charted; the records tab's month and week calendars.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordFragmentTest {

	@Test
	public void theRecordTabChartsWhatWasMeasured() throws Exception {
		Screens.server();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ChatLogin.login(host, "13800000019");
		DatumRecordAdd add = new DatumRecordAdd();
		add.getParams().put("id", "1");
		add.getParams().put("v", "128");
		add.getParams().put("type", "1");
		// A one-element array lets the anonymous listener set a flag that the waitFor lambda can
		// read, since captured locals must be effectively final.
		final boolean[] added = new boolean[1];
		add.setLoadListener(new BaseRequest.LoadListener<BaseModel>() {
			public void onLoadStart() {
			}

			public void onLoaded(int pageFlag, BaseModel model) {
				added[0] = true;
			}

			public void onLoadError(int pageFlag, int errorCode, String msg) {
			}
		});
		add.reload();
		// Waiting for onLoaded keeps the fragment's fetch from running before the measurement was
		// accepted.
		Screens.waitFor(() -> added[0]);

		RecordFragment record = (RecordFragment) FragmentFactory.getInstance().createFragment(1);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, record).commit();
		// Waits until both the x data and all three legend entries are filled, so the asserts
		// never read a half-loaded tab.
		Screens.waitFor(() -> record.indicatorXDataModel != null && record.chartLegendData.size() == 3);
		assertEquals("血压", record.chartLegendData.get(0).get("title.key"));
		assertEquals(1, record.selectedChartId);
		// The last point of the indicator data carries the value posted above, compared as a
		// string.
		assertEquals("128", record.indicatorXDataModel.data.get(record.indicatorXDataModel.data.size() - 1).v);
	}

	/** The records tab as MainActivity shows it, once it has the day's records and is drawn. */
	private static NewRecordFragment recordsTab(String phone) throws Exception {
		Screens.server();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ChatLogin.login(host, phone);
		NewRecordFragment records = new NewRecordFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, records).commit();
		// Waits until needRefresh is cleared, then frames once so the views have a size and the
		// pagers have settled.
		Screens.waitFor(() -> !records.needRefresh);
		frame(records);
		return records;
	}

	/** A second of the clock, then a frame: the tab laid out and drawn (pagers end their scrolls). */
	private static void frame(NewRecordFragment records) {
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		View tab = records.getView();
		// Drawing into a bitmap the size of the tab runs the draw pass, and computeScroll runs
		// during that pass, which is what moves a pager through its scroll.
		tab.draw(new Canvas(Bitmap.createBitmap(tab.getWidth(), tab.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	/** The calendar (by id) on the page a pager shows. */
	private static View shown(ViewPager pager, int id) {
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).getLeft() == pager.getScrollX())
				return pager.getChildAt(i).findViewById(id);
		throw new AssertionError("no page shown");
	}

	/** A finger's tap on a cell (0-based, 7 to a row) of a calendar with rows of that height. */
	private static void tap(NewRecordFragment records, View calendar, int cell, float rowHeight) {
		long t = SystemClock.uptimeMillis();
		// The cell centre comes from column cell % 7 and row cell / 7. For example, cell 8 gives
		// column 1 and row 1, so x = 1.5 × width/7 and y = 1.5 × rowHeight.
		float x = (cell % 7 + 0.5f) * calendar.getWidth() / 7f, y = (cell / 7 + 0.5f) * rowHeight;
		calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		frame(records);
	}

	/** This month's day 1 (the time of day of now). */
	private static Calendar firstDay() {
		Calendar first = Calendar.getInstance();
		first.set(Calendar.DAY_OF_MONTH, 1);
		return first;
	}

	/** The month calendar's cell of day 1: Sunday first, a month starting on Sunday starts row 2. */
	private static int firstDaysCell() {
		int week = firstDay().get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). A month starting on Monday puts day 1
		// in cell 1 and one starting on Saturday puts it in cell 6, while Sunday maps to cell 7,
		// the start of row 2.
		return week == Calendar.SUNDAY ? 7 : week - 1;
	}

	private static String day(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	@Test
	public void aDaysRowIsTheRowTheMonthCalendarShowsItIn() throws Exception {
		NewRecordFragment records = recordsTab("13800000021");
		View month = shown(records.monthPager, R.id.mcalendar);
		// the Monday and the Saturday of the second week: whatever weekday the month starts on, a
		// count from the day's own weekday puts one of them in another row
		for (int cell : new int[] { 8, 13 }) {
			tap(records, month, cell, month.getHeight() / 6f);
			Calendar day = firstDay();
			// The day is day 1 moved by the tapped cell's offset from day 1's cell. For example,
			// in a month starting on Wednesday (cell 3), tapping cell 8 gives day 6.
			day.add(Calendar.DAY_OF_MONTH, cell - firstDaysCell());
			assertEquals(day(day.getTime()), day(records.currentDate));
			// the row the calendar reports for the tap, which the tab keeps for its scroll
			assertEquals(2, records.currentWeekRow);
			assertEquals(records.currentWeekRow, records.getRowOfDate(records.currentDate));
		}
	}

	@Test
	public void theWeekCalendarsFirstDayIsInItsMonth() throws Exception {
		NewRecordFragment records = recordsTab("13800000022");
		// day 1 picked on the month calendar, the calendar scrolled up to its week, day 1 tapped there
		View month = shown(records.monthPager, R.id.mcalendar);
		tap(records, month, firstDaysCell(), month.getHeight() / 6f);
		// Scrolling by five item heights is what collapses the month view into the week pager,
		// which the next assert expects to be visible.
		records.scrollView.scrollTo(0, records.itemHeight * 5);
		frame(records);
		assertEquals(View.VISIBLE, records.weekPager.getVisibility());
		View week = shown(records.weekPager, R.id.msinglecalendar);
		// The week calendar is a single row, so only the column of day 1's cell is tapped. For
		// example, Sunday's cell 7 becomes column 0.
		tap(records, week, firstDaysCell() % 7, week.getHeight() / 7f);

		Date first = firstDay().getTime();
		assertEquals(new SimpleDateFormat("yyyy年MM月").format(first),
				((TextView) records.getView().findViewById(R.id.select_date_tv)).getText().toString());
		records.getView().findViewById(R.id.add_record_tv).performClick();
		Intent add = shadowOf(records.getActivity()).getNextStartedActivity();
		assertEquals(PatientRecordRememberActivity.class.getName(), add.getComponent().getClassName());
		// The tp extra holds the picked day as a millisecond string, and only the date part is
		// compared because the time of day differs.
		assertEquals(day(first), day(new Date(Long.parseLong(add.getStringExtra("tp")))));
	}

	/** The days the records tab's calendar marks as review days ("yyyy:MM:dd"). */
	public static java.util.List<String> reviewDays(NewRecordFragment records) {
		// Returns the tab's own list field directly, so the caller sees later changes to it.
		return records.selectedDays;
	}
}
