/*
 * Integration tests of the case book, case detail, photo list and hospital screens, with helpers
 * that other tests reuse. login sends a login through StandInLogin and stores the reply's fields
 * with UserProfile.saveLogin, so later requests carry the session. addPatient and addPhoto call
 * the app's own request classes and block in StandInLogin.await until their listener records an
 * outcome. open builds a screen through its whole start-up, then runs the work queued on the main
 * looper, so the first drawing is done before a test reads any views.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.login.UserProfile;
import com.dordevel.yizhe.util.http.StandInLogin;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.api.PatientAddPhoto;
import com.dordevel.yizhe.util.http.api.PatientNew;
import com.dordevel.yizhe.util.http.model.IDModel;
import com.dordevel.yizhe.util.http.model.PatientAddPhotoModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The case book against the server stand-in: it lists the user's cases, a tap in choose mode
 * switches the current case, and the book opens the detail of a case; a row reused for a case
 * without a doctor shows no hospital; a hospital page shows nothing of the one opened before.
 */
@RunWith(RobolectricTestRunner.class)
public class CaseBookTest {

	/** Logs in as the app does and keeps the session. */
	public static Activity login(String phone) throws Exception {
		// The bare activity is only the context the login call needs.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		JSONObject reply = StandInLogin.login(activity, phone);
		UserProfile.saveLogin(reply.getString("uid"), reply.getString("token"), reply.getString("rftoken"),
				reply.getString("tp"), reply.getString("pid"), reply.getString("hxpasswd"), "");
		return activity;
	}

	/**
	 * Serves both as the request's listener and as the condition that StandInLogin.await polls.
	 */
	static class Added implements BaseRequest.LoadListener<IDModel>, StandInLogin.Done {
		String id;
		String error;

		public void onLoadStart() {
		}

		public void onLoaded(int pageFlag, IDModel model) {
			id = model.data.id;
		}

		public void onLoadError(int pageFlag, int errorCode, String msg) {
			error = msg;
		}

		public boolean done() {
			// Also true on an error, so the await ends on failure and the caller can assert on the
			// message.
			return id != null || error != null;
		}
	}

	/** A patient added through the app's own request; its id. */
	public static String addPatient(String name, String diagnosis) throws Exception {
		PatientNew request = new PatientNew();
		Added added = new Added();
		request.setLoadListener(added);
		// The diagnosis is wrapped as a one-element JSON array, so 2型糖尿病 becomes ["2型糖尿病"]. The
		// empty list here differs from the list holding "1" in the last test, whose case shows a
		// hospital.
		request.addPatient(name, 1, "[\"" + diagnosis + "\"]", "", new ArrayList<String>());
		StandInLogin.await(added);
		assertEquals(null, added.error);
		return added.id;
	}

	/** A photo of the patient taken at that time (in seconds), registered through the app's own request. */
	public static void addPhoto(String pid, long time) throws Exception {
		// A one-element array lets the anonymous listener set the flag from inside.
		final boolean[] added = { false };
		PatientAddPhoto photo = new PatientAddPhoto();
		photo.setLoadListener(new BaseRequest.LoadListener<PatientAddPhotoModel>() {
			public void onLoadStart() {
			}

			public void onLoaded(int pageFlag, PatientAddPhotoModel model) {
				added[0] = true;
			}

			// An error leaves the flag false, so the await does not end on it.
			public void onLoadError(int pageFlag, int errorCode, String msg) {
			}
		});
		photo.addPhoto(time, pid, "化验单", "http://127.0.0.1:8077/files/none.jpg");
		StandInLogin.await(() -> added[0]);
	}

	/** The case detail of a patient, as the case book opens it. */
	static CaseMessageActivity detail(Activity home, String pid) {
		// The patient id travels in the "USER_NAME_KEY" extra.
		return open(CaseMessageActivity.class, new Intent(home, CaseMessageActivity.class).putExtra("USER_NAME_KEY", pid));
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup runs create, start and resume and makes the screen visible; the idle then runs
		// what those steps posted to the main thread.
		T screen = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	@Test
	public void switchingTheCaseShowsTheNewOnesDetail() throws Exception {
		Activity home = login("13800000111");
		String first = addPatient("张三", "慢性肾脏病");
		String second = addPatient("李四", "2型糖尿病");

		// Started with the first case's id, the book serves as a chooser. start only records an
		// intent on home, and open builds the screen from it.
		CaseBookActivity.start(home, first, 0);
		final CaseBookActivity chooser = open(CaseBookActivity.class, shadowOf(home).getNextStartedActivity());
		final ListView cases = (ListView) chooser.findViewById(R.id.list);
		StandInLogin.await(new StandInLogin.Done() {
			public boolean done() {
				return cases.getAdapter() != null && cases.getAdapter().getCount() == 2;
			}
		});
		// Position 1 is the second row, which holds the case added second, as the pid assertion
		// below confirms.
		cases.performItemClick(cases.getAdapter().getView(1, null, cases), 1, 1);
		StandInLogin.await(new StandInLogin.Done() {
			public boolean done() {
				return chooser.isFinishing();
			}
		});
		// The switch shows in the session's token, whose pid is now the second case's.
		assertEquals(second, ProfileHolder.getInstance().getAuthToken().getPid());

		CaseBookActivity.start(home, "", 0);
		CaseBookActivity book = open(CaseBookActivity.class, shadowOf(home).getNextStartedActivity());
		final ListView list = (ListView) book.findViewById(R.id.list);
		StandInLogin.await(new StandInLogin.Done() {
			public boolean done() {
				return list.getAdapter() != null && list.getAdapter().getCount() == 2;
			}
		});
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		// Here the tap starts the detail screen, and its intent names the tapped case.
		Intent detail = shadowOf(book).getNextStartedActivity();
		assertEquals(second, detail.getStringExtra("USER_NAME_KEY"));
		CaseMessageActivity message = open(CaseMessageActivity.class, detail);
		final TextView name = (TextView) message.findViewById(R.id.patien_name);
		StandInLogin.await(new StandInLogin.Done() {
			public boolean done() {
				// The detail fills in the name after the server answers, so the test polls until
				// the label reads 病人：李四.
				return name.getText().toString().equals("病人：李四");
			}
		});
	}

	@Test
	public void theCaseDetailShowsTheSavedHeight() throws Exception {
		Activity home = login("13800000112");
		String pid = addPatient("王五", "慢性肾脏病");
		final PatientMessageActivity profile = PatientMessageActivityTest.open(home, pid);
		PatientMessageActivityTest.awaitText(profile, R.id.patient_name, "王五");
		PatientMessageActivityTest.edit(profile, R.id.patientmessage_height_layout, "168");
		profile.save(null);
		StandInLogin.await(() -> profile.isFinishing());
		final TextView height = (TextView) detail(home, pid).findViewById(R.id.patien_height);
		// The detail adds a prefix and a unit, so 168 shows as 身高：168cm.
		StandInLogin.await(() -> height.getText().toString().equals("身高：168cm"));
	}

	@Test
	public void theCasePhotosShowUnderThePhotosDay() throws Exception {
		Activity home = login("13800000113");
		String pid = addPatient("钱八", "IgA肾病");
		// a photo of the 5th of March 2024, at 9 in the morning
		addPhoto(pid, new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-03-05 09:00").getTime() / 1000);

		CaseMessageActivity detail = detail(home, pid);
		// Tapping zlk_num_lay starts the photo list screen, which is built next from the recorded
		// intent.
		detail.findViewById(R.id.zlk_num_lay).performClick();
		final PatientCaseInfo photos = open(PatientCaseInfo.class, shadowOf(detail).getNextStartedActivity());
		StandInLogin.await(() -> photos.caseAdapter.getCount() == 1);
		// The header for the photo's day shows the date zero-padded as yyyy年MM月dd日, so 2024-03-05
		// reads 2024年03月05日.
		View header = photos.caseAdapter.getHeaderView(0, null, (ViewGroup) photos.findViewById(R.id.grid_view));
		assertEquals("2024年03月05日", ((TextView) header.findViewById(R.id.item_show_time_title)).getText().toString());
	}

	@Test
	public void theHospitalPageShowsNothingOfTheHospitalSeenBefore() throws Exception {
		Activity home = login("13800000115");
		HospitalMessageActivity.start(home, "1");
		final TextView first = (TextView) open(HospitalMessageActivity.class, shadowOf(home).getNextStartedActivity())
				.findViewById(R.id.title);
		StandInLogin.await(() -> first.getText().toString().equals("协和医院"));
		// another hospital, as the page is drawn before the server answers
		HospitalMessageActivity.start(home, "2");
		// Only create runs, so the title is read as first drawn, before start and before any
		// answer for hospital 2.
		ActivityController<HospitalMessageActivity> second = Robolectric
				.buildActivity(HospitalMessageActivity.class, shadowOf(home).getNextStartedActivity()).create();
		final TextView title = (TextView) second.get().findViewById(R.id.title);
		shadowOf(Looper.getMainLooper()).idle();
		// The shown text is the failure message, so a leftover 协和医院 appears in the report.
		assertTrue(title.getText().toString(), !title.getText().toString().equals("协和医院"));
		// Completes the start-up, after which the answer for hospital 2 sets the title.
		second.start().resume().visible();
		StandInLogin.await(() -> title.getText().toString().equals("人民医院"));
	}

	@Test
	public void aReusedRowShowsNoHospitalForACaseWithoutADoctor() throws Exception {
		Activity home = login("13800000114");
		PatientNew followed = new PatientNew();
		Added added = new Added();
		followed.setLoadListener(added);
		// The list holding 1 gives this case a hospital, which its row shows as 医院:协和医院.
		followed.addPatient("郑一", 1, "[\"慢性肾脏病\"]", "", new ArrayList<String>(Arrays.asList("1")));
		StandInLogin.await(added);
		addPatient("冯二", "高血压");

		CaseBookActivity.start(home, "", 0);
		CaseBookActivity book = open(CaseBookActivity.class, shadowOf(home).getNextStartedActivity());
		final ListView list = (ListView) book.findViewById(R.id.list);
		StandInLogin.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// With no view to reuse, the adapter builds a fresh row.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("医院:协和医院", ((TextView) row.findViewById(R.id.patientinhospital)).getText().toString());
		// the first case's row scrolled away and reused for the second
		row = list.getAdapter().getView(1, row, list);
		assertEquals("冯二", ((TextView) row.findViewById(R.id.patientname)).getText().toString());
		// An empty text means that binding the case without a doctor cleared the hospital left
		// over from row 0.
		assertEquals("", ((TextView) row.findViewById(R.id.patientinhospital)).getText().toString());
	}
}
