/*
 * Checks the patient material grid against the server. The first test logs in, adds a patient,
 * fills a media-store provider with two photos, picks both through MultiPhotoActivity and
 * FilePhotoPickerActivity, waits for the grid to show them with server ids, and then deletes one.
 * listed queries the server directly through PatientCasePics, with Pics both capturing the answer
 * and telling StandInLogin.await when it has arrived. The second test opens the page from the
 * records tab of an account that has no patient. tearDown empties the shared photo list so later
 * tests start without these photos.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.fragment.NewRecordFragment;
import com.dordevel.yizhe.photo.FilePhotoPickerActivity;
import com.dordevel.yizhe.photo.MultiPhotoActivity;
import com.dordevel.yizhe.photo.PhotoPickerTest;
import com.dordevel.yizhe.util.http.StandInLogin;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.api.PatientCasePics;
import com.dordevel.yizhe.util.http.model.PatientCaseShowModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Executor;

/**
 * The patient material grid against the server stand-in: two photos added through the picker are
 * uploaded and listed, and one is deleted; an account with no patient opens the page from the
 * records tab and leaves it with back.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientDataActivityTest {

	/**
	 * Listener and wait condition in one object: onLoaded stores the model and done() turns true
	 * once it is set. Start and error callbacks do nothing, so a failed request leaves done()
	 * false for as long as the wait keeps polling.
	 */
	static class Pics implements BaseRequest.LoadListener<PatientCaseShowModel>, StandInLogin.Done {
		PatientCaseShowModel model;

		public void onLoadStart() {
		}

		public void onLoaded(int pageFlag, PatientCaseShowModel m) {
			model = m;
		}

		public void onLoadError(int pageFlag, int errorCode, String msg) {
		}

		public boolean done() {
			return model != null;
		}
	}

	/**
	 * Returns how many pictures the server currently lists for the patient. refresh sends the
	 * request, and await blocks until Pics holds a model.
	 */
	static int listed(String pid) throws Exception {
		PatientCasePics request = new PatientCasePics();
		Pics pics = new Pics();
		request.setLoadListener(pics);
		request.setQuery(pid, 0);
		request.refresh();
		StandInLogin.await(pics);
		// model is read only after await has returned on done(), which means it has been set.
		return pics.model.pics.size();
	}

	@After
	public void tearDown() {
		// photos is a static list shared by every test that uses the provider, so it is emptied
		// after each test.
		PhotoPickerTest.MediaStoreProvider.photos.clear();
	}

	@Test
	public void twoPickedPhotosAreUploadedListedAndOneDeleted() throws Exception {
		// From here on, every AsyncTask runs its work at once on the thread that executes it,
		// instead of on a background pool.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable command) {
				command.run();
			}
		});
		Activity home = CaseBookTest.login("13800000151");
		String pid = CaseBookTest.addPatient("孙七", "IgA肾病");
		// The two photo files are written under the app's files directory in DCIM/Case and added
		// to the provider's list. mkdirs makes sure the folder exists first.
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM/Case");
		dir.mkdirs();
		PhotoPickerTest.MediaStoreProvider.photos.addAll(Arrays.asList(
				PhotoPickerTest.writePhoto(dir, "x.jpg", 1700000000000L),
				PhotoPickerTest.writePhoto(dir, "y.jpg", 1700000100000L)));
		// The provider is registered under MediaStore's authority, so media-store queries made by
		// the pickers are answered from the photos list.
		Robolectric.setupContentProvider(PhotoPickerTest.MediaStoreProvider.class, MediaStore.AUTHORITY);

		// A bare FragmentActivity is the caller. start only launches an intent, which is captured
		// and used to build the real screen.
		FragmentActivity record = Robolectric.setupActivity(FragmentActivity.class);
		PatientDataActivity.start(record, pid, 0, "1700000000000");
		Intent toGrid = shadowOf(record).getNextStartedActivity();
		final PatientDataActivity screen = Robolectric.buildActivity(PatientDataActivity.class, toGrid).setup().get();
		// Idling the main looper runs the work that setup posted before the grid is touched.
		shadowOf(Looper.getMainLooper()).idle();

		// the add tile, then 手机相册上传 in the action sheet
		GridView grid = (GridView) screen.findViewById(R.id.asset_grid);
		grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 0);
		shadowOf(Looper.getMainLooper()).idle();
		// The action sheet is a DialogFragment found by its tag "prompt". Its list row 1 is the
		// album choice the comment above names.
		DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("prompt");
		ListView items = (ListView) sheet.getView().findViewById(R.id.list);
		items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);

		// Each picker is started for a result. The captured IntentForResult is kept so that the
		// answer can later be routed back to the right caller.
		ShadowActivity.IntentForResult toPicker = shadowOf(screen).getNextStartedActivityForResult();
		MultiPhotoActivity picker = PhotoPickerTest.open(MultiPhotoActivity.class, toPicker);
		ListView folders = (ListView) picker.findViewById(R.id.dir_picker_listview);
		// Row 0 of the folder list is tapped, which starts FilePhotoPickerActivity for that
		// folder.
		folders.performItemClick(PhotoPickerTest.row(folders, 0), 0, 0);
		ShadowActivity.IntentForResult toFolder = shadowOf(picker).getNextStartedActivityForResult();
		FilePhotoPickerActivity folder = PhotoPickerTest.open(FilePhotoPickerActivity.class, toFolder);
		View photoRow = PhotoPickerTest.row((ListView) folder.findViewById(R.id.dir_picker_listview), 1);
		// The two check boxes of that row each select one photo, and select_finish ends the folder
		// screen with both.
		photoRow.findViewById(R.id.check_box1).performClick();
		photoRow.findViewById(R.id.check_box2).performClick();
		folder.findViewById(R.id.select_finish).performClick();
		// Results go back innermost first: the folder's selection goes to the album picker, then
		// the picker's answer goes to the grid screen.
		PhotoPickerTest.answer(picker, toFolder, folder);
		PhotoPickerTest.answer(screen, toPicker, picker);

		// Done once the adapter has three entries and entry 1 carries an id. The adapter is read
		// directly because the grid is never laid out here.
		StandInLogin.await(new StandInLogin.Done() {
			public boolean done() {
				return screen.adapter.getCount() == 3 && screen.adapter.getPhotoItem(1).getId() != null;
			}
		});
		// The server's own list is checked as well, not just the screen.
		assertEquals(2, listed(pid));

		// a long press shows the photo's delete button; deleting asks first
		View cell = screen.adapter.getView(1, null, grid);
		// A long press shows the cell's delete button. Tapping it asks first, and the alert's
		// positive button confirms the delete.
		cell.findViewById(R.id.pic_view).performLongClick();
		cell.findViewById(R.id.delete_img).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The screen removes the cell at once, going from three entries to two.
		assertEquals(2, screen.adapter.getCount());
		int left = listed(pid);
		// The server may apply the delete later than the screen, so its list is polled up to 50
		// more times, 100 ms apart, which is about five seconds.
		for (int i = 0; i < 50 && left != 1; i++) {
			Thread.sleep(100);
			left = listed(pid);
		}
		assertEquals(1, left);
	}

	@Test
	public void anAccountWithNoPatientOpensTheMaterialsAndBackClosesThem() throws Exception {
		// This login adds no patient, unlike the first test.
		CaseBookTest.login("13800000152");
		FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
		NewRecordFragment records = new NewRecordFragment();
		// executePendingTransactions applies the commit now, so records.getView() below is not
		// null.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, records).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		// Tapping add_read_tv on the records tab starts PatientDataActivity, and the screen is
		// built from the host's next started intent.
		records.getView().findViewById(R.id.add_read_tv).performClick();

		PatientDataActivity screen = Robolectric.buildActivity(PatientDataActivity.class,
				shadowOf(host).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Back is sent straight to onKeyDown, and the screen is expected to finish even with no
		// patient loaded.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());
	}
}
