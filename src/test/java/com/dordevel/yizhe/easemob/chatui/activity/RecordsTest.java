package com.dordevel.yizhe.easemob.chatui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.fragment.NewRecordFragment;
import com.dordevel.yizhe.fragment.RecordFragmentTest;
import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.easemob.chatui.ChatLogin;
import com.dordevel.yizhe.launch.Screens;
import com.dordevel.yizhe.util.WebContainerActivity;
import com.dordevel.yizhe.util.http.StandInLogin;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.api.NormInput;
import com.dordevel.yizhe.util.http.model.BaseModel;
import com.dordevel.yizhe.util.http.model.PatientRecordAddDataListModel;
import com.dordevel.yizhe.util.http.model.PatientgetSingleIndexAddModel;
import com.dordevel.yizhe.util.http.service.ClockNoticeService;
import com.easemob.chat.EMChatManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * The health records against the server stand-in: measurements (add, list, edit, delete), the
 * range and date checks of a typed value, the value wheels, the chart's help icon, medicine and
 * review reminders; the time, month and list pickers from the records tab.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
	private static int phone = 80;
	private FragmentActivity host;

	@Before
	public void setUp() throws Exception {
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// a patient of its own for each test, so the day's records start empty
		ChatLogin.login(host, "138000000" + (++phone));
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static EditText valueRow(ListView rows, int i) {
		return (EditText) rows.getChildAt(i).findViewById(R.id.set_measure_values);
	}

	/** The add screen of one kind of record, once the server gave it the kind's rows and the day's records. */
	private PatientRecordAddMeasureData addScreen(int type, String name) throws Exception {
		PatientRecordAddMeasureData.start(host, type, null, String.valueOf(System.currentTimeMillis()), name);
		final PatientRecordAddMeasureData add = Robolectric
				.buildActivity(PatientRecordAddMeasureData.class, shadowOf(host).getNextStartedActivity()).setup().get();
		Screens.waitFor(() -> add.dataModel != null && add.singleIndexModel != null);
		return add;
	}

	/**
	 * A kind of record as the server gives it to the add screen: how many wheels it has, its show
	 * type (2: typed, without wheels), the step of its wheels and its values as the seed writes them
	 * ("name:lv:hv:default").
	 */
	private static PatientRecordAddDataListModel kind(int wheels, int showType, String step, String... children) {
		PatientRecordAddDataListModel kind = new PatientRecordAddDataListModel();
		kind.parent_id = 9;
		kind.parent_name = "体征";
		kind.unit = "";
		kind.show_type = showType;
		kind.roll_len = wheels;
		kind.children = new ArrayList<>();
		for (String c : children) {
			String[] f = c.split(":");
			PatientRecordAddDataListModel.ChildenDataRecord child = new PatientRecordAddDataListModel.ChildenDataRecord();
			child.name = f[0];
			child.lv = f[1];
			child.hv = f[2];
			child.default_value = f[3];
			child.space = step;
			kind.children.add(child);
		}
		return kind;
	}

	/** The wheels opened for a kind of record as the add screen opens them, with the value picked before (or null). */
	private PatientAddRecordDataDialogActivity wheels(PatientRecordAddDataListModel kind, String picked) {
		PatientAddRecordDataDialogActivity.start(host, kind.parent_id, kind, picked, null, kind.roll_desc_top,
				"添加" + kind.parent_name + "记录");
		return Robolectric.buildActivity(PatientAddRecordDataDialogActivity.class, shadowOf(host).getNextStartedActivity())
				.setup().get();
	}

	/** Drags a wheel by a share of its height (below zero: up) as a finger does, and lets it settle. */
	private static void drag(View wheel, float share) throws Exception {
		long t = SystemClock.uptimeMillis();
		float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f, to = y + share * wheel.getHeight();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, to, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, to, 0));
		final long settled = System.currentTimeMillis() + 1000;
		Screens.waitFor(() -> System.currentTimeMillis() > settled);
	}

	/** From the app's start: a new user logs in on the login screen and opens the records tab. */
	private static Activity recordsTab() throws Exception {
		server.StandInServer server = Screens.server();
		EMChatManager.getInstance().logout();
		Activity login = Screens.follow(Screens.launchNotFirstRun());
		Screens.logIn(server, "139200000" + (++phone), login);
		final Activity main = Screens.follow(login);
		main.findViewById(R.id.btn_record).performClick();
		Screens.waitFor(() -> Screens.find(main, R.id.select_date_tv) != null);
		return main;
	}

	/**
	 * Drags a shown wheel of the picker by one row (up: to the next value) as a finger does, and
	 * waits until it settles on another value.
	 */
	private static void turn(final PatientChangeTime picker, int wheel, int rows) throws Exception {
		View v = Screens.find(picker, wheel);
		final String before = picker.firstPart + picker.secondPart;
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f, to = y - rows * v.getHeight() / 5f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, to, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, to, 0));
		Screens.waitFor(() -> !before.equals(picker.firstPart + picker.secondPart));
	}

	/** On a time picker: an hour other than the one it opens with (the wheel's ends turn one way only). */
	private static String pickAnotherHour(Activity from) throws Exception {
		PatientChangeTime picker = (PatientChangeTime) Screens.follow(from);
		turn(picker, R.id.pickerviewhour, "00".equals(picker.firstPart) ? 1 : -1);
		picker.findViewById(R.id.changetime_ok).performClick();
		Screens.answer(from, picker);
		return picker.firstPart + ":" + picker.secondPart;
	}

	@Test
	public void aBloodPressureMeasurementIsAddedListedEditedAndDeleted() throws Exception {
		String today = String.valueOf(System.currentTimeMillis());
		PatientRecordAddMeasureData.start(host, 1, null, today, "血压");
		final PatientRecordAddMeasureData add = Robolectric
				.buildActivity(PatientRecordAddMeasureData.class, shadowOf(host).getNextStartedActivity()).setup().get();
		StandInLogin.await(new StandInLogin.Done() {
			public boolean done() {
				return add.dataModel != null && add.singleIndexModel != null;
			}
		});
		// the two values as typed into the rows (systolic, diastolic)
		ListView rows = (ListView) add.findViewById(R.id.listview);
		assertEquals(2, rows.getAdapter().getCount());
		valueRow(rows, 0).setText("130");
		valueRow(rows, 1).setText("85");
		add.findViewById(R.id.setvalue_button).performClick();
		StandInLogin.await(new StandInLogin.Done() {
			public boolean done() {
				return add.singleIndexModel.list != null && add.singleIndexModel.list.size() == 1;
			}
		});
		assertEquals("130,85", add.singleIndexModel.list.get(0).value);
		ListView records = (ListView) add.findViewById(R.id.add_recorddata_listview);
		idle();
		TextView shown = (TextView) records.getChildAt(0).findViewById(R.id.name);
		assertTrue(shown.getText().toString().contains("130"));
		assertTrue(shown.getText().toString().contains("85"));

		// charted: the month chart of blood pressure has the day's point
		RecordChartShow.start(host, today);
		final RecordChartShow chart = Robolectric
				.buildActivity(RecordChartShow.class, shadowOf(host).getNextStartedActivity()).setup().get();
		StandInLogin.await(new StandInLogin.Done() {
			public boolean done() {
				// the first graph's answer too, which would otherwise land after the tab's own
				return chart.normList != null && chart.graphData != null;
			}
		});
		// the blood pressure tab (the first index)
		((android.widget.AdapterView<?>) chart.findViewById(R.id.patient_record_chart_horizontallistview))
				.performItemClick(null, 0, 0);
		StandInLogin.await(new StandInLogin.Done() {
			public boolean done() {
				return chart.findViewById(R.id.indexchart_show_relativelayout).getVisibility() == View.VISIBLE
						&& chart.findViewById(R.id.indexchart_no_recorddata_layout).getVisibility() != View.VISIBLE;
			}
		});

		// edit: the editor opens with the values and sends the changed ones
		records.getChildAt(0).findViewById(R.id.bianji).performClick();
		Intent editIntent = shadowOf(add).getNextStartedActivity();
		final PatientRecordAddMeasureDataBianji edit = Robolectric
				.buildActivity(PatientRecordAddMeasureDataBianji.class, editIntent).setup().get();
		idle();
		ListView editRows = (ListView) edit.findViewById(R.id.listviews);
		assertEquals("130", valueRow(editRows, 0).getText().toString());
		valueRow(editRows, 0).setText("128");
		valueRow(editRows, 1).setText("82");
		edit.findViewById(R.id.ssetvalue_button).performClick();
		StandInLogin.await(new StandInLogin.Done() {
			public boolean done() {
				return edit.isFinishing();
			}
		});
		shadowOf(add).receiveResult(editIntent, 10005, null);
		StandInLogin.await(new StandInLogin.Done() {
			public boolean done() {
				return "128,82".equals(add.singleIndexModel.list.get(0).value);
			}
		});

		// the other edit screen (nothing in the app opens it; it takes the same extras) opens the
		// value wheels on the values it shows, and saves those picked and a time picked on the wheels
		final PatientRecordAddMeasureDataBianjiChange change = Robolectric.buildActivity(
				PatientRecordAddMeasureDataBianjiChange.class,
				new Intent(editIntent).setClass(host, PatientRecordAddMeasureDataBianjiChange.class)).setup().get();
		change.findViewById(R.id.sset_measure_value).performClick();
		Intent wheels = shadowOf(change).getNextStartedActivity();
		assertEquals("130", wheels.getStringExtra("ADD.DATA.OBJECT.defValue"));
		PatientAddRecordDataDialogActivity dialog = Robolectric
				.buildActivity(PatientAddRecordDataDialogActivity.class, wheels).setup().get();
		dialog.findViewById(R.id.addrecord_ok).performClick();
		Intent picked = shadowOf(dialog).getResultIntent();
		shadowOf(change).receiveResult(wheels, 10000, picked);
		final String values = picked.getStringExtra("ONE-value") + "," + picked.getStringExtra("TWO-value");
		change.findViewById(R.id.sset_measure_time_value).performClick();
		final String time = pickAnotherHour(change);
		change.findViewById(R.id.ssetvalue_button).performClick();
		StandInLogin.await(() -> change.isFinishing());
		shadowOf(add).receiveResult(editIntent, 10005, null);
		StandInLogin.await(() -> time.equals(hhmm(add.singleIndexModel.list.get(0).time)));
		assertEquals(values, add.singleIndexModel.list.get(0).value);

		// delete
		idle();
		records.getChildAt(0).findViewById(R.id.delete).performClick();
		StandInLogin.await(new StandInLogin.Done() {
			public boolean done() {
				PatientgetSingleIndexAddModel model = add.singleIndexModel;
				return model.list == null || model.list.isEmpty();
			}
		});
	}

	@Test
	public void valuesPickedOnTheWheelsAreTheOnesRecorded() throws Exception {
		String today = String.valueOf(System.currentTimeMillis());
		PatientRecordAddMeasureData.start(host, 1, null, today, "血压");
		final PatientRecordAddMeasureData add = Robolectric
				.buildActivity(PatientRecordAddMeasureData.class, shadowOf(host).getNextStartedActivity()).setup().get();
		StandInLogin.await(new StandInLogin.Done() {
			public boolean done() {
				return add.dataModel != null && add.singleIndexModel != null;
			}
		});
		final int before = add.singleIndexModel.list == null ? 0 : add.singleIndexModel.list.size();
		// the wheels open preset with the default (120) and hand back what they show
		add.findViewById(R.id.set_measure_value).performClick();
		Intent wheels = shadowOf(add).getNextStartedActivity();
		PatientAddRecordDataDialogActivity dialog = Robolectric
				.buildActivity(PatientAddRecordDataDialogActivity.class, wheels).setup().get();
		dialog.findViewById(R.id.addrecord_ok).performClick();
		assertEquals(10000, shadowOf(dialog).getResultCode());
		Intent picked = shadowOf(dialog).getResultIntent();
		assertEquals("120", picked.getStringExtra("ONE-value"));
		shadowOf(add).receiveResult(wheels, 10000, picked);
		add.findViewById(R.id.setvalue_button).performClick();
		StandInLogin.await(new StandInLogin.Done() {
			public boolean done() {
				return add.singleIndexModel.list != null && add.singleIndexModel.list.size() == before + 1;
			}
		});
		assertEquals("120," + picked.getStringExtra("TWO-value"), add.singleIndexModel.list.get(before).value);
	}

	@Test
	public void aMeasurementIsTakenAtTheTimePickedOnTheWheels() throws Exception {
		Activity main = recordsTab();
		Screens.find(main, R.id.add_record_tv).performClick();
		final PatientRecordRememberActivity indexes = (PatientRecordRememberActivity) Screens.follow(main);
		Screens.waitFor(() -> indexes.normModel != null);
		// blood pressure, the first index
		((android.widget.AdapterView<?>) indexes.findViewById(R.id.gridviews)).performItemClick(null, 0, 0);
		final PatientRecordAddMeasureData add = (PatientRecordAddMeasureData) Screens.follow(indexes);
		Screens.waitFor(() -> add.dataModel != null && add.singleIndexModel != null);
		add.findViewById(R.id.set_measure_time_value).performClick();
		String time = pickAnotherHour(add);
		assertEquals(time, ((TextView) add.findViewById(R.id.set_measure_time_value)).getText().toString());
		ListView rows = (ListView) add.findViewById(R.id.listview);
		valueRow(rows, 0).setText("130");
		valueRow(rows, 1).setText("85");
		add.findViewById(R.id.setvalue_button).performClick();
		Screens.waitFor(() -> add.singleIndexModel.list != null && add.singleIndexModel.list.size() == 1);
		assertEquals(time, hhmm(add.singleIndexModel.list.get(0).time));
	}

	@Test
	public void aMonthPickedInTheHeaderMovesTheRecordsTab() throws Exception {
		Activity main = recordsTab();
		final TextView header = (TextView) Screens.find(main, R.id.select_date_tv);
		String shown = header.getText().toString();
		header.performClick();
		PatientChangeTime picker = (PatientChangeTime) Screens.follow(main);
		// the year wheel one row down: the same month a year before
		turn(picker, R.id.pickerviewhour, -1);
		picker.findViewById(R.id.changetime_ok).performClick();
		Screens.answer(main, picker);
		SimpleDateFormat month = new SimpleDateFormat("yyyy年MM月");
		final String picked = month.format(month.parse(shadowOf(picker).getResultIntent().getStringExtra("times")));
		assertTrue(!picked.equals(shown));
		Screens.waitFor(() -> picked.equals(header.getText().toString()));
	}

	@Test
	public void theCalendarShowsTheDaysIndicatorsAndOpensTheRecordScreens() throws Exception {
		// a glucose value recorded today, by hand
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddIndexDataActivity.class)
				.putExtra("intent.chart.id.intent", 2).putExtra("intent.record.change.time.type.key", 3)
				.putExtra("INTENT.RECORD.Y.MAX.VALUE", 20).putExtra("INTENT.RECORD.Y.MIN.VALUE", 2);
		final AddIndexDataActivity value = Robolectric.buildActivity(AddIndexDataActivity.class, intent).setup().get();
		idle();
		String shown = ((TextView) value.findViewById(R.id.change_time_value_text)).getText().toString();
		((EditText) value.findViewById(R.id.input_index_value_edittext)).setText("5.6");
		value.findViewById(R.id.save_index_data).performClick();
		StandInLogin.await(new StandInLogin.Done() {
			public boolean done() {
				return value.isFinishing();
			}
		});
		// saved at the hour and minute shown, as the add screen lists the day's glucose records
		assertEquals(shown.substring(shown.indexOf(' ') + 1), hhmm(addScreen(2, "血糖").singleIndexModel.list.get(0).time));

		final com.dordevel.yizhe.fragment.NewRecordFragment calendar = new com.dordevel.yizhe.fragment.NewRecordFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, calendar).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		final android.view.ViewGroup day = (android.view.ViewGroup) calendar.getView().findViewById(R.id.more_record_lay);
		StandInLogin.await(new StandInLogin.Done() {
			public boolean done() {
				StringBuilder b = new StringBuilder();
				collect(day, b);
				return b.toString().contains("5.6");
			}
		});
		calendar.getView().findViewById(R.id.add_record_tv).performClick();
		assertEquals(PatientRecordRememberActivity.class.getName(),
				shadowOf(host).getNextStartedActivity().getComponent().getClassName());
		calendar.getView().findViewById(R.id.eat_medicine_tv).performClick();
		assertEquals(EatMedicineActivity.class.getName(),
				shadowOf(host).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aValueAboveTheRangeIsRefusedWithTheRange() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddIndexDataActivity.class)
				.putExtra("intent.chart.id.intent", 2).putExtra("intent.record.change.time.type.key", 1)
				.putExtra("INTENT.RECORD.Y.MAX.VALUE", 20).putExtra("INTENT.RECORD.Y.MIN.VALUE", 2);
		AddIndexDataActivity activity = Robolectric.buildActivity(AddIndexDataActivity.class, intent).setup().get();
		idle();
		EditText value = (EditText) activity.findViewById(R.id.input_index_value_edittext);
		value.setText("35");
		activity.findViewById(R.id.save_index_data).performClick();
		idle();
		assertEquals("", value.getText().toString());
		assertEquals("输入范围：(2～20)", value.getHint().toString());
		assertTrue(shadowOf(activity).getNextStartedActivity() == null);
		// a lone dot is no number: refused the same way
		value.setText(".");
		activity.findViewById(R.id.save_index_data).performClick();
		idle();
		assertEquals("", value.getText().toString());
		assertEquals("输入范围：(2～20)", value.getHint().toString());
		assertTrue(shadowOf(activity).getNextStartedActivity() == null);
	}

	@Test
	public void aMedicineReminderWithTwoTimesIsSavedListedAndRaisedAtItsTime() throws Exception {
		Activity main = recordsTab();
		Screens.find(main, R.id.eat_medicine_tv).performClick();
		EatMedicineActivity start = (EatMedicineActivity) Screens.follow(main);
		start.addEatMedicine(null);
		final AddEatMedicineActivity add = (AddEatMedicineActivity) Screens.follow(start);
		((EditText) add.findViewById(R.id.title_et)).setText("降压药");
		((EditText) add.findViewById(R.id.message_et)).setText("饭后");
		// two alarm times picked on the wheels: another hour, and the next minute (the service looks at
		// today's times; away from a minute's end, so that one is still ahead when saved, and from the
		// minute wheel's ends)
		add.findViewById(R.id.add_tick_iv).performClick();
		String other = pickAnotherHour(add);
		while (new SimpleDateFormat("mm:ss").format(new Date()).matches("(59|00):..|..:5.")) Thread.sleep(500);
		add.findViewById(R.id.add_tick_iv).performClick();
		PatientChangeTime picker = (PatientChangeTime) Screens.follow(add);
		turn(picker, R.id.pickerviewmin, 1);
		picker.findViewById(R.id.changetime_ok).performClick();
		Screens.answer(add, picker);
		String next = picker.firstPart + ":" + picker.secondPart;
		add.saveEatMedicine(null);
		StandInLogin.await(new StandInLogin.Done() {
			public boolean done() {
				return add.dialog != null;
			}
		});
		// the alarm times are kept for the notice service, which is started
		@SuppressWarnings("unchecked")
		HashMap<String, ArrayList<String>> times = (HashMap<String, ArrayList<String>>) CacheStore
				.get("CHANGETIEMTICK_KEY_FORONLY");
		assertTrue(times.containsKey(other) && times.containsKey(next));
		Intent service = null;
		for (Intent started : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices())
			if (ClockNoticeService.class.getName().equals(started.getComponent().getClassName()))
				service = started;

		// the service raises the medicine notice when the clock reaches the next minute (its timer is
		// let run both on the main looper's clock and on real time, for a little over that minute)
		ServiceController<ClockNoticeService> clock = Robolectric.buildService(ClockNoticeService.class, service)
				.create().startCommand(0, 1);
		NotificationManager notices = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(notices).size());
		for (long end = System.currentTimeMillis() + 75000; shadowOf(notices).size() == 0; Thread.sleep(100)) {
			assertTrue("no notice at " + next, System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		}
		clock.destroy();

		final EatMedicineActivity list = Robolectric.buildActivity(EatMedicineActivity.class).setup().get();
		final ListView reminders = (ListView) list.findViewById(R.id.list);
		StandInLogin.await(new StandInLogin.Done() {
			public boolean done() {
				return reminders.getAdapter() != null && reminders.getAdapter().getCount() >= 2;
			}
		});
		assertTrue(texts(reminders).contains("降压药"));
		assertTrue(texts(reminders).contains(other));
	}

	@Test
	public void aReviewReminderIsAddedWithHowEarlyItWarnsAndListed() throws Exception {
		Activity main = recordsTab();
		Screens.find(main, R.id.next_check_tv).performClick();
		CounterCheckActivity start = (CounterCheckActivity) Screens.follow(main);
		start.AddCounterCheck(null);
		final AddCounterCheckActivity add = (AddCounterCheckActivity) Screens.follow(start);
		// how early it warns, picked on the list
		add.findViewById(R.id.set_txsj_tv).performClick();
		PatientChangeTime picker = (PatientChangeTime) Screens.follow(add);
		((ListView) Screens.find(picker, R.id.listview)).performItemClick(null, 2, 2);
		Screens.answer(add, picker);
		String inAWeek = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 7 * 86400000L));
		// the date as the picker hands it back
		add.onActivityResult(0, 10001, new Intent().putExtra("times", inAWeek));
		((EditText) add.findViewById(R.id.edit_beizhu_et)).setText("查肾功能");
		add.saveCounterCheck(null);
		StandInLogin.await(new StandInLogin.Done() {
			public boolean done() {
				return add.isFinishing();
			}
		});
		// back on the records tab, the calendar marks the review day
		Screens.answer(main, start);
		final NewRecordFragment records = (NewRecordFragment) ((MainActivity) main).fragments[2];
		Screens.waitFor(() -> RecordFragmentTest.reviewDays(records) != null
				&& RecordFragmentTest.reviewDays(records).contains(inAWeek.replace('-', ':')));

		final CounterCheckActivity list = Robolectric.buildActivity(CounterCheckActivity.class).setup().get();
		final ListView reminders = (ListView) list.findViewById(R.id.list);
		StandInLogin.await(new StandInLogin.Done() {
			public boolean done() {
				return reminders.getAdapter() != null && reminders.getAdapter().getCount() >= 2;
			}
		});
		assertTrue(texts(reminders).contains("查肾功能"));
		assertTrue(texts(reminders).contains("提醒：提前2天提醒"));
	}

	@Test
	public void valuesAreKeptOnBothRecordScreensAndAfterAPause() throws Exception {
		// the add screen: the first value without the second is refused, and the first is still
		// there once the second is typed
		final PatientRecordAddMeasureData add = addScreen(1, "血压");
		ListView rows = (ListView) add.findViewById(R.id.listview);
		valueRow(rows, 0).setText("130");
		add.findViewById(R.id.setvalue_button).performClick();
		assertEquals("舒张压值不能为空", ShadowToast.getTextOfLatestToast());
		valueRow(rows, 1).setText("85");
		add.findViewById(R.id.setvalue_button).performClick();
		Screens.waitFor(() -> add.singleIndexModel.list != null && add.singleIndexModel.list.size() == 1);
		assertEquals("130,85", add.singleIndexModel.list.get(0).value);

		// the edit screen: a changed value stays through a pause, and so does the first value when
		// the second is left empty
		idle();
		ListView records = (ListView) add.findViewById(R.id.add_recorddata_listview);
		records.getChildAt(0).findViewById(R.id.bianji).performClick();
		Intent editIntent = shadowOf(add).getNextStartedActivity();
		ActivityController<PatientRecordAddMeasureDataBianji> editing = Robolectric
				.buildActivity(PatientRecordAddMeasureDataBianji.class, editIntent).setup();
		final PatientRecordAddMeasureDataBianji edit = editing.get();
		idle();
		final ListView editRows = (ListView) edit.findViewById(R.id.listviews);
		final EditText first = valueRow(editRows, 0);
		first.setText("128");
		editing.pause().resume();
		// the rows are drawn anew from what the screen holds
		Screens.waitFor(() -> valueRow(editRows, 0) != first);
		assertEquals("128", valueRow(editRows, 0).getText().toString());
		valueRow(editRows, 1).setText("");
		edit.findViewById(R.id.ssetvalue_button).performClick();
		assertEquals("舒张压值不能为空", ShadowToast.getTextOfLatestToast());
		valueRow(editRows, 1).setText("82");
		edit.findViewById(R.id.ssetvalue_button).performClick();
		Screens.waitFor(() -> edit.isFinishing());
		shadowOf(add).receiveResult(editIntent, 10005, null);
		Screens.waitFor(() -> "128,82".equals(add.singleIndexModel.list.get(0).value));
	}

	@Test
	public void aRecycledRowWithoutAValueShowsNothingOfTheRecordItHeldBefore() throws Exception {
		final PatientRecordAddMeasureData add = addScreen(2, "血糖");
		valueRow((ListView) add.findViewById(R.id.listview), 0).setText("5.6");
		add.findViewById(R.id.setvalue_button).performClick();
		Screens.waitFor(() -> add.singleIndexModel.list != null && add.singleIndexModel.list.size() == 1);
		// a record of the day that the server keeps without a value (sent with none)
		NormInput bare = new NormInput();
		bare.getParams().put("parent_id", "2");
		final boolean[] stored = new boolean[1];
		bare.setLoadListener(new BaseRequest.LoadListener<BaseModel>() {
			public void onLoadStart() {
			}

			public void onLoaded(int pageFlag, BaseModel model) {
				stored[0] = true;
			}

			public void onLoadError(int pageFlag, int errorCode, String msg) {
			}
		});
		bare.reload();
		Screens.waitFor(() -> stored[0]);

		// the valued record deleted from its row: the list comes back with the other one in that row
		final ListView records = (ListView) add.findViewById(R.id.add_recorddata_listview);
		idle();
		records.getChildAt(0).findViewById(R.id.delete).performClick();
		Screens.waitFor(() -> add.singleIndexModel.list.size() == 1
				&& TextUtils.isEmpty(add.singleIndexModel.list.get(0).value) && records.getChildCount() == 1);
		View row = records.getChildAt(0);
		assertEquals("", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals("", ((TextView) row.findViewById(R.id.time)).getText().toString());
		assertTrue(!row.findViewById(R.id.delete).hasOnClickListeners());
	}

	@Test
	public void aDayAfterTodayIsRefused() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddIndexDataActivity.class)
				.putExtra("intent.chart.id.intent", 2).putExtra("intent.record.change.time.type.key", 1)
				.putExtra("INTENT.RECORD.Y.MAX.VALUE", 20).putExtra("INTENT.RECORD.Y.MIN.VALUE", 2);
		AddIndexDataActivity activity = Robolectric.buildActivity(AddIndexDataActivity.class, intent).setup().get();
		idle();
		TextView time = (TextView) activity.findViewById(R.id.change_time_value_text);
		String today = time.getText().toString();
		activity.findViewById(R.id.change_data_layout).performClick();
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		((DatePicker) picker.findViewById(R.id.datepicker)).updateDate(tomorrow.get(Calendar.YEAR),
				tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("时间不能超过今天", ShadowToast.getTextOfLatestToast());
		assertEquals(today, time.getText().toString());

		// the add-result screen, opened with the same extras: a refused day is not kept once the
		// picker shown again is cancelled
		AddResultActivity result = Robolectric.buildActivity(AddResultActivity.class,
				new Intent(intent).setClass(RuntimeEnvironment.getApplication(), AddResultActivity.class)).setup().get();
		long kept = result.startTime;
		result.findViewById(R.id.add_reesult_change_date_layout).performClick();
		DatePickerDialog days = (DatePickerDialog) ShadowDialog.getLatestDialog();
		days.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
		days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("时间不能超过今天！", ShadowToast.getTextOfLatestToast());
		ShadowDialog.getLatestDialog().cancel();
		idle();
		assertEquals(kept, result.startTime);
	}

	@Test
	public void aShortDefaultAndAnEmptyStepOnTheWheels() throws Exception {
		// a value spread over three digit wheels (up to 250), its default of one digit: the wheels
		// show 0, 0, 8 and hand back 8
		PatientAddRecordDataDialogActivity digits = wheels(kind(3, 1, "1", "尿量:0:250:8"), null);
		digits.findViewById(R.id.addrecord_ok).performClick();
		assertEquals(10000, shadowOf(digits).getResultCode());
		assertEquals(8, Integer.parseInt(shadowOf(digits).getResultIntent().getStringExtra("ONE-value")));

		// a kind entered without wheels, and without a step: its wheels stay hidden
		PatientAddRecordDataDialogActivity typed = wheels(kind(1, 2, "", "尿量:0:250:80"), null);
		assertEquals(View.GONE, typed.findViewById(R.id.pickerview_layout).getVisibility());
	}

	@Test
	public void halfStepsOnTheWheels() throws Exception {
		// two values with decimal bounds and a step of 0.5: the wheels go 3.9, 4.4, 4.9, 5.4, 5.9
		PatientAddRecordDataDialogActivity dialog = wheels(kind(2, 1, "0.5", "早:3.9:6.1:4.9", "晚:3.9:6.1:4.9"), null);
		drag(Screens.find(dialog, R.id.pickerviewfirst), -0.2f);
		dialog.findViewById(R.id.addrecord_ok).performClick();
		assertEquals(10000, shadowOf(dialog).getResultCode());
		assertEquals("5.4", shadowOf(dialog).getResultIntent().getStringExtra("ONE-value"));
		assertEquals("4.9", shadowOf(dialog).getResultIntent().getStringExtra("TWO-value"));
	}

	@Test
	public void emptyAndTinyWheelDrags() throws Exception {
		// a wheel with no values (a kind without a step): a drag moves nothing and nothing is picked
		PatientAddRecordDataDialogActivity empty = wheels(kind(1, 1, "", "尿量:0:250:80"), null);
		drag(Screens.find(empty, R.id.pickerviewfirst), -0.2f);
		empty.findViewById(R.id.addrecord_ok).performClick();
		assertTrue(!empty.isFinishing());

		// the blood pressure wheels at their lowest systolic value: a drag of less than half a row
		// keeps it
		PatientAddRecordDataDialogActivity pressure = wheels(addScreen(1, "血压").dataModel, "90");
		drag(Screens.find(pressure, R.id.pickerviewfirst), 0.1f);
		pressure.findViewById(R.id.addrecord_ok).performClick();
		assertEquals("90", shadowOf(pressure).getResultIntent().getStringExtra("ONE-value"));
	}

	@Test
	public void theTableIconBeforeTheIndexListArrivesOpensNothing() throws Exception {
		RecordChartShow.start(host, String.valueOf(System.currentTimeMillis()));
		// tapped as soon as the screen is up, while its index list is on the way
		ActivityController<RecordChartShow> opening = Robolectric
				.buildActivity(RecordChartShow.class, shadowOf(host).getNextStartedActivity()).create().start().resume();
		final RecordChartShow chart = opening.get();
		chart.findViewById(R.id.record_table_tv).performClick();
		assertTrue(shadowOf(chart).getNextStartedActivity() == null);
		// once the list is there, it opens the index's help page
		opening.visible();
		Screens.waitFor(() -> chart.normList != null);
		chart.findViewById(R.id.record_table_tv).performClick();
		assertEquals(WebContainerActivity.class.getName(),
				shadowOf(chart).getNextStartedActivity().getComponent().getClassName());
	}

	private static String hhmm(long seconds) {
		return new SimpleDateFormat("HH:mm").format(new Date(seconds * 1000));
	}

	private static String texts(ListView list) {
		StringBuilder b = new StringBuilder();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			collect(row, b);
		}
		return b.toString();
	}

	private static void collect(View view, StringBuilder b) {
		if (view instanceof TextView)
			b.append(((TextView) view).getText()).append('|');
		if (view instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
				collect(((android.view.ViewGroup) view).getChildAt(i), b);
	}
}
