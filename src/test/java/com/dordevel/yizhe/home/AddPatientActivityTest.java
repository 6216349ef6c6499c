/*
 * Drives the patient screens under Robolectric with logged-in accounts, each test calling
 * CaseBookTest.login with its own number. The tests click views, feed results back through the
 * activity shadows, then check toasts, views or what server queries return. Reply collects one
 * request's outcome and also serves as the condition StandInLogin.await polls, so a reply's model
 * is read only after waiting on it. addDiagnosis and photos are shared helpers: the first runs the
 * diagnosis screen and hands its result to the add screen, the second lists a patient's photos.
 * MyPatientActivity.patientStatuses is static state that one test fills and tearDown empties after
 * every test.
 */
package com.dordevel.yizhe.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.easemob.chatui.activity.CaseBookTest;
import com.dordevel.yizhe.easemob.chatui.activity.SystemDynamicsActivity;
import com.dordevel.yizhe.photo.PhotoPickerTest;
import com.dordevel.yizhe.push.PushMessageManager;
import com.dordevel.yizhe.util.http.StandInLogin;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.api.CaseInfoQuery;
import com.dordevel.yizhe.util.http.api.CaseListQuery;
import com.dordevel.yizhe.util.http.api.DatumRecordAdd;
import com.dordevel.yizhe.util.http.api.PatientCasePics;
import com.dordevel.yizhe.util.http.model.BaseModel;
import com.dordevel.yizhe.util.http.model.CaseInfoModel;
import com.dordevel.yizhe.util.http.model.CaseListModel;
import com.dordevel.yizhe.util.http.model.PatientCaseShowModel;
import com.dordevel.yizhe.util.http.model.PatientStatusModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Adding a patient with a diagnosis picked on the diagnosis screen, then changing its status on
 * the edit screen, against the server stand-in; a patient without a name is refused; an added
 * patient is noticed in the system messages; new photos and records badge the patient; photos
 * picked from the album on the patient's photo page are uploaded; an edited photo's screen waits
 * for the server's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class AddPatientActivityTest {

	/**
	 * Listener for a single request that keeps the latest model or error message; done() turns
	 * true once either has arrived, so awaiting a Reply ends on success or failure alike, and
	 * after a failure model stays null.
	 */
	static class Reply<T> implements BaseRequest.LoadListener<T>, StandInLogin.Done {
		T model;
		String error;

		public void onLoadStart() {
		}

		/**
		 * pageFlag is ignored; a later callback overwrites the earlier model.
		 */
		public void onLoaded(int pageFlag, T m) {
			model = m;
		}

		public void onLoadError(int pageFlag, int errorCode, String msg) {
			error = msg;
		}

		public boolean done() {
			return model != null || error != null;
		}
	}

	@After
	public void tearDown() {
		// patientStatuses is static, so statuses added by one test would otherwise still be there
		// in whichever test JUnit runs next.
		MyPatientActivity.patientStatuses.clear();
	}

	/**
	 * Only id and name are set; the status test relies on the id, expecting the picked entry's id
	 * "2" back as pstatus.
	 */
	static PatientStatusModel.PatientStatus status(String id, String name) {
		PatientStatusModel.PatientStatus s = new PatientStatusModel.PatientStatus();
		s.id = id;
		s.name = name;
		return s;
	}

	/** The diagnosis screen as the add screen opens it: one diagnosis typed and saved. */
	static void addDiagnosis(AddPatientActivity add, String diagnosis) throws Exception {
		// The click makes the add screen start DiagnosisResultActivity for a result; the shadow's
		// recorded intent builds that screen so it gets the same extras.
		add.findViewById(R.id.view_zdjg_layout_layout).performClick();
		ShadowActivity.IntentForResult started = shadowOf(add).getNextStartedActivityForResult();
		DiagnosisResultActivity screen = Robolectric.buildActivity(DiagnosisResultActivity.class, started.intent)
				.setup().get();
		// the diagnosis tree has come (so that its answer does not reach a later test)
		StandInLogin.await(() -> ((ListView) screen.findViewById(R.id.list)).getAdapter() != null);
		((EditText) screen.findViewById(R.id.edit_result)).setText(diagnosis);
		// result_ok takes the typed text as a result and title_save sets the activity result;
		// receiveResult then delivers it with the original intent, which is how the shadow finds
		// the matching request code.
		screen.findViewById(R.id.result_ok).performClick();
		screen.findViewById(R.id.title_save).performClick();
		shadowOf(add).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	@Test
	public void aPatientWithoutANameIsRefused() throws Exception {
		CaseBookTest.login("13800000131");
		AddPatientActivity add = Robolectric.setupActivity(AddPatientActivity.class);
		addDiagnosis(add, "高血压");
		// No name was typed, so save must refuse: a toast appears and the screen stays open.
		add.save(null);
		assertEquals("\u5a23\u8bf2\ufffd\ufffd\ufffd\ufffd\uff48\ufffd\ufffd\u6fb6\u8fab\u89e6\u951b\ufffd\ufffd\ufffd\ufffd\u701b\ufffd\u6d93\ufffd\ufffd\ufffd\u6212\u8d1f\u7ecc\ufffd", ShadowToast.getTextOfLatestToast());
		assertEquals(false, add.isFinishing());
	}

	@Test
	public void theStatusIsChangedAndTheDiagnosisKept() throws Exception {
		CaseBookTest.login("13800000132");
		// These fill the status picker on the edit screen; list position 1 holds id "2".
		MyPatientActivity.patientStatuses.add(status("1", "随访中"));
		MyPatientActivity.patientStatuses.add(status("2", "已康复"));

		final AddPatientActivity add = Robolectric.setupActivity(AddPatientActivity.class);
		addDiagnosis(add, "高血压");
		// The saved diagnosis must have reached the add screen, whose result layout then holds two
		// child views.
		assertEquals(2, ((ViewGroup) add.findViewById(R.id.zdjg_result)).getChildCount());
		((EditText) add.findViewById(R.id.name_et)).setText("王五");
		add.save(null);
		// Saving is asynchronous; the screen finishes only after the server accepts the patient.
		StandInLogin.await(new StandInLogin.Done() {
			public boolean done() {
				return add.isFinishing();
			}
		});
		assertEquals("\u5a23\u8bf2\ufffd\ufffd\ufffd\ufffd\uff48\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", ShadowToast.getTextOfLatestToast());

		Reply<CaseListModel> cases = new Reply<CaseListModel>();
		CaseListQuery list = new CaseListQuery();
		list.setLoadListener(cases);
		list.reload();
		StandInLogin.await(cases);
		// The first listed case is taken as the new patient, which holds because this account has
		// added just this one.
		String pid = String.valueOf(cases.model.list.get(0).pid);

		// The edit screen reads the patient id from EXTRA_REQUEST_ID.
		Intent intent = new Intent(add, EditPatientActivity.class).putExtra("EXTRA_REQUEST_ID", pid);
		final EditPatientActivity edit = Robolectric.buildActivity(EditPatientActivity.class, intent).setup().get();
		// Waiting for the one diagnosis shows the patient's details have loaded before anything is
		// changed; the final check expects that diagnosis kept.
		StandInLogin.await(new StandInLogin.Done() {
			public boolean done() {
				return edit.diagnosisResults.size() == 1;
			}
		});
		edit.findViewById(R.id.view_jzzt_layout).performClick();
		Dialog statuses = ShadowDialog.getLatestDialog();
		ListView choices = (ListView) statuses.findViewById(R.id.list);
		// Clicks position 1 with id 1, the second status, whose own id is "2".
		choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
		edit.save(null);
		StandInLogin.await(new StandInLogin.Done() {
			public boolean done() {
				return "修改患者成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});

		// The case is read back from the server rather than the screen: result is a JSON array of
		// diagnoses and pstatus the picked status id.
		Reply<CaseInfoModel> saved = new Reply<CaseInfoModel>();
		CaseInfoQuery info = new CaseInfoQuery();
		info.getParams().put("pid", pid);
		info.setLoadListener(saved);
		info.reload();
		StandInLogin.await(saved);
		assertEquals("[\"高血压\"]", saved.model.result);
		assertEquals("2", saved.model.pstatus);
	}

	@Test
	public void anAddedPatientIsNoticedInTheSystemMessages() throws Exception {
		CaseBookTest.login("13800000133");
		CaseBookTest.addPatient("赵四", "高血压");
		// Notices load asynchronously; the account is new, so the patient just added should be its
		// only notice.
		final ListView notices = (ListView) Robolectric.setupActivity(SystemDynamicsActivity.class).findViewById(R.id.list);
		StandInLogin.await(() -> notices.getAdapter() != null && notices.getAdapter().getCount() == 1);
		TextView notice = (TextView) notices.getAdapter().getView(0, null, notices).findViewById(R.id.mainmessage);
		assertEquals("已添加随访人 赵四", notice.getText().toString());
	}

	@Test
	public void aNewPhotoAndRecordBadgeThePatientUntilItsPhotosAreSeen() throws Exception {
		CaseBookTest.login("13800000134");
		String pid = CaseBookTest.addPatient("周九", "高血压");
		// The photo time is given in seconds, from milliseconds divided by 1000.
		CaseBookTest.addPhoto(pid, System.currentTimeMillis() / 1000);
		Reply<BaseModel> recorded = new Reply<BaseModel>();
		DatumRecordAdd record = new DatumRecordAdd();
		record.getParams().put("id", "1");
		record.getParams().put("v", "128");
		record.setLoadListener(recorded);
		record.reload();
		// The record must exist on the server before the unread flags are polled.
		StandInLogin.await(recorded);

		// the unread flags as the app polls them (a type 1 push has PushWakeService load them)
		PushMessageManager.getInstance().setMessageModel(null);
		final EditPatientActivity edit = Robolectric.buildActivity(EditPatientActivity.class,
				new Intent().putExtra("EXTRA_REQUEST_ID", pid)).setup().get();
		PushMessageManager.getInstance().load(null, edit);
		// Both red_point_zlk and red_point_cf must show, while red_point_bqsj below stays gone.
		StandInLogin.await(() -> edit.findViewById(R.id.red_point_zlk).getVisibility() == View.VISIBLE
				&& edit.findViewById(R.id.red_point_cf).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, edit.findViewById(R.id.red_point_bqsj).getVisibility());

		// the photo list opened: the next poll has no new photo, the record is still new
		edit.findViewById(R.id.view_zlk_layout).performClick();
		// Opening the photo page is what marks the patient's photos as seen.
		Robolectric.buildActivity(PatientDataActivityold.class, shadowOf(edit).getNextStartedActivity()).setup();
		// Each pass reloads the flags and idles the main looper so their callbacks run, ending
		// once hasPhoto(pid) is false.
		StandInLogin.await(() -> {
			PushMessageManager.getInstance().load(null, edit);
			shadowOf(Looper.getMainLooper()).idle();
			return !PushMessageManager.getInstance().hasPhoto(pid);
		});
		// Seeing the photos leaves the record flag set.
		assertEquals(true, PushMessageManager.getInstance().hasLog(pid));
	}

	/** The doctor screen's answers as the add screen gets them: two doctors, then none. */
	@Test
	public void doctorsDeselectedOnTheDoctorScreenLeaveNoNames() throws Exception {
		CaseBookTest.login("13800000136");
		AddPatientActivity add = Robolectric.setupActivity(AddPatientActivity.class);
		// The doctor screen is not run; its answers are fed straight back with the captured
		// request intent.
		add.findViewById(R.id.view_gxys_layout).performClick();
		ShadowActivity.IntentForResult toDoctors = shadowOf(add).getNextStartedActivityForResult();
		assertEquals(MultiChoiceDoctorActivity.class.getName(), toDoctors.intent.getComponent().getClassName());
		shadowOf(add).receiveResult(toDoctors.intent, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("EXTRA_REQUEST_RESULT", new ArrayList<String>(Arrays.asList("1", "2"))));
		// Two doctor ids must give some text; an empty list afterwards must clear it, not keep the
		// old names.
		assertEquals(false, ((TextView) add.findViewById(R.id.doctors)).getText().toString().isEmpty());
		shadowOf(add).receiveResult(toDoctors.intent, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("EXTRA_REQUEST_RESULT", new ArrayList<String>()));
		assertEquals("", ((TextView) add.findViewById(R.id.doctors)).getText().toString());
	}

	/** The edit screen's shared doctors and consultation history rows open their screens. */
	@Test
	public void theEditScreensDoctorAndHistoryRowsOpenTheirScreens() throws Exception {
		CaseBookTest.login("13800000137");
		String pid = CaseBookTest.addPatient("郑一", "高血压");
		EditPatientActivity edit = Robolectric.buildActivity(EditPatientActivity.class,
				new Intent().putExtra("EXTRA_REQUEST_ID", pid)).setup().get();
		// Only the started screens are checked; neither is run.
		edit.findViewById(R.id.view_gxys_layout).performClick();
		assertEquals(MultiChoiceDoctorActivity.class.getName(),
				shadowOf(edit).getNextStartedActivityForResult().intent.getComponent().getClassName());
		edit.findViewById(R.id.view_hzls_layout).performClick();
		assertEquals(ConsultationHistoryActivity.class.getName(),
				shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
	}

	/** The photos the server lists for the patient. */
	static List<PatientCaseShowModel.PatientCaseData> photos(String pid) throws Exception {
		// Loads the list with setQuery(pid, 0) and refresh, then waits; the returned pics are
		// whatever that one load gave.
		Reply<PatientCaseShowModel> pics = new Reply<PatientCaseShowModel>();
		PatientCasePics list = new PatientCasePics();
		list.setLoadListener(pics);
		list.setQuery(pid, 0);
		list.refresh();
		StandInLogin.await(pics);
		return pics.model.pics;
	}

	@Test
	public void twoPickedPhotosAreBothUploaded() throws Exception {
		CaseBookTest.login("13800000135");
		String pid = CaseBookTest.addPatient("吴十", "高血压");
		final EditPatientActivity edit = Robolectric.buildActivity(EditPatientActivity.class,
				new Intent().putExtra("EXTRA_REQUEST_ID", pid)).setup().get();
		edit.findViewById(R.id.view_zlk_layout).performClick();
		PatientDataActivityold page = Robolectric.buildActivity(PatientDataActivityold.class,
				shadowOf(edit).getNextStartedActivity()).setup().get();
		// Idling runs work the page posted while starting, before its menu is used.
		shadowOf(Looper.getMainLooper()).idle();

		// the menu's 手机相册上传, answered by the album with two photos
		page.findViewById(R.id.title_more).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The menu opens as a DialogFragment tagged "prompt"; row 1 of its list is the album
		// upload.
		DialogFragment sheet = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("prompt");
		ListView items = (ListView) sheet.getView().findViewById(R.id.list);
		items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
		ShadowActivity.IntentForResult toAlbum = shadowOf(page).getNextStartedActivityForResult();
		// The page must ask the album with request code 7, which receiveResult below answers.
		assertEquals(7, toAlbum.requestCode);
		// Two photos are written under the app's files dir with distinct timestamps, and their
		// paths are the album's answer.
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM/Case");
		dir.mkdirs();
		ArrayList<String> picked = new ArrayList<String>(Arrays.asList(
				PhotoPickerTest.writePhoto(dir, "p.jpg", 1700000000000L).getPath(),
				PhotoPickerTest.writePhoto(dir, "q.jpg", 1700000100000L).getPath()));
		shadowOf(page).receiveResult(toAlbum.intent, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("selectimages", picked));

		// Uploads finish in the background, so the list is re-read every 100 ms, up to 50 times
		// (about 5 s), until it shows both photos.
		int listed = photos(pid).size();
		for (int i = 0; i < 50 && listed != 2; i++) {
			Thread.sleep(100);
			listed = photos(pid).size();
		}
		assertEquals(2, listed);
	}

	@Test
	public void anEditedPhotoStaysOpenUntilTheServerHasTheChange() throws Exception {
		CaseBookTest.login("13800000138");
		String pid = CaseBookTest.addPatient("郑十一", "高血压");
		CaseBookTest.addPhoto(pid, System.currentTimeMillis() / 1000);
		PatientCaseShowModel.PatientCaseData photo = photos(pid).get(0);

		// the photo viewer's edit (code 9), then the photo form in the same mode
		FragmentActivity viewer = Robolectric.setupActivity(FragmentActivity.class);
		PatientDataPhotoModifyActivity.start(viewer, photo.id, photo.url, 9, System.currentTimeMillis() + "");
		final PatientDataPhotoModifyActivity modify = Robolectric.buildActivity(PatientDataPhotoModifyActivity.class,
				shadowOf(viewer).getNextStartedActivityForResult().intent).setup().get();
		// Saving must leave the screen open; it finishes only after the server's answer, and by
		// then its progress dialog is hidden.
		modify.save(null);
		assertEquals(false, modify.isFinishing());
		StandInLogin.await(() -> modify.isFinishing());
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals(false, modify.progressDialog.isShowing());

		// FangeTest is given the photo's id, url and code 9 as extras and must behave the same
		// way.
		final FangeTest form = Robolectric.buildActivity(FangeTest.class, new Intent().putExtra("EXTRA_REQUEST_ID",
				photo.id).putExtra("EXTRA_REQUEST_PATH", photo.url).putExtra("code", 9)).setup().get();
		form.save(null);
		assertEquals(false, form.isFinishing());
		StandInLogin.await(() -> form.isFinishing());
		assertEquals(false, form.progressDialog.isShowing());
	}
}
