/*
 * Robolectric tests that drive the photo-picking screens: a fake media store serves rows built
 * from JPEG files the test writes, and a starting screen records the result of request 7. Helpers
 * open each started screen from its captured intent and pass each finished screen's result back to
 * the screen that started it. The first test walks from the caller through the folder list, the
 * folder grid and the viewer and back, checking that both photo paths return. The other three
 * check that the waiting bar is hidden once loading is done. The static photo list is shared by
 * provider and test and cleared after each test.
 */
package com.dordevel.yizhe.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.photo.utils.MediaFolder;
import com.dordevel.yizhe.photo.utils.MediaItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {

	/** The device's media store as the picker queries it: a row for each photo the test wrote. */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * Static so the provider instance Robolectric creates sees the files the test adds;
		 * tearDown empties it so photos don't carry over into later tests.
		 */
		public static final List<File> photos = new ArrayList<File>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Columns follow the caller's projection, so every column the picker asks for gets a
			// value; any column not matched below gets 0.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (int n = 0; n < photos.size(); n++) {
				File f = photos.get(n);
				Object[] row = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					String column = projection[i];
					// Ids start at 1, so the second photo gets _id 2; datetaken stays in
					// milliseconds while other date_ columns are in seconds (1700000100000 becomes
					// 1700000100); bucket_id hashes the parent path, so photos in one directory
					// share a bucket.
					row[i] = column.equals("_id") ? (Object) (n + 1L) : column.equals("_data") ? f.getPath()
							: column.equals("title") ? f.getName() : column.equals("mime_type") ? "image/jpeg"
							: column.equals("datetaken") ? (Object) f.lastModified()
							: column.startsWith("date_") ? (Object) (f.lastModified() / 1000)
							: column.equals("bucket_id") ? (Object) f.getParent().hashCode() : (Object) 0;
				}
				cursor.addRow(row);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The screen that opens the picker with request 7, as the case screens do. */
	public static class StartingScreen extends Activity {
		int resultCode;
		Intent result;

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Results for other request codes are ignored, leaving resultCode 0 and result null.
			if (requestCode == 7) {
				this.resultCode = resultCode;
				this.result = data;
			}
		}
	}

	@After
	public void tearDown() {
		MediaStoreProvider.photos.clear();
	}

	/**
	 * Writes a real 8x8 JPEG so the file can be decoded, then sets its modified time after
	 * closing, because writing would otherwise overwrite it; that time feeds the provider's date
	 * columns.
	 */
	public static File writePhoto(File dir, String name, long modified) throws Exception {
		File f = new File(dir, name);
		FileOutputStream out = new FileOutputStream(f);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
		out.close();
		f.setLastModified(modified);
		return f;
	}

	/**
	 * Builds a fresh row view with no view to reuse, so it is not the one attached to the list,
	 * but clicks on it still reach the listeners the adapter set.
	 */
	public static View row(ListView list, int position) {
		ListAdapter adapter = list.getAdapter();
		return adapter.getView(position, null, list);
	}

	/**
	 * Runs the activity through create, start and resume with the intent its starter recorded,
	 * then idles the main looper so results posted by loads are delivered before the caller checks
	 * views.
	 */
	public static <T extends Activity> T open(Class<T> type, ShadowActivity.IntentForResult started) {
		T screen = Robolectric.buildActivity(type, started.intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	/**
	 * Delivers the finished screen's result code and intent to the starter's onActivityResult,
	 * matched by the intent that started it, and idles so any follow-up work runs.
	 */
	public static void answer(Activity starter, ShadowActivity.IntentForResult started, Activity finished) {
		shadowOf(starter).receiveResult(started.intent, shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void twoPhotosPickedInAFolderComeBackToTheStartingScreen() throws Exception {
		// Runs each background task on the calling thread at once.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable command) {
				command.run();
			}
		});
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM/Camera");
		dir.mkdirs();
		File first = writePhoto(dir, "a.jpg", 1700000000000L);
		File second = writePhoto(dir, "b.jpg", 1700000100000L);
		MediaStoreProvider.photos.addAll(Arrays.asList(first, second));
		// Registered under the media store authority, so the picker's queries reach
		// MediaStoreProvider.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		PhotoSelector.getInstance().setMaxCount(9);

		StartingScreen caller = Robolectric.setupActivity(StartingScreen.class);
		// The 7 becomes the request code, as the next assertion checks.
		MultiPhotoActivity.start(caller, 5, 7);
		ShadowActivity.IntentForResult toPicker = shadowOf(caller).getNextStartedActivityForResult();
		assertEquals(7, toPicker.requestCode);
		MultiPhotoActivity picker = open(MultiPhotoActivity.class, toPicker);

		// the folder list: one folder with both photos; tapping it opens the folder's photos
		ListView folders = (ListView) picker.findViewById(R.id.dir_picker_listview);
		// The adapter count includes footer views, so they are subtracted; both photos share one
		// bucket_id, which gives exactly one folder.
		assertEquals(1, folders.getAdapter().getCount() - folders.getFooterViewsCount());
		folders.performItemClick(row(folders, 0), 0, 0);
		ShadowActivity.IntentForResult toFolder = shadowOf(picker).getNextStartedActivityForResult();
		FilePhotoPickerActivity folder = open(FilePhotoPickerActivity.class, toFolder);

		// tick the first photo in the grid, open the second in the viewer and tick it there
		ListView grid = (ListView) folder.findViewById(R.id.dir_picker_listview);
		View photoRow = row(grid, 1);
		photoRow.findViewById(R.id.check_box1).performClick();
		photoRow.findViewById(R.id.node_2_layout).performClick();
		ShadowActivity.IntentForResult toViewer = shadowOf(folder).getNextStartedActivityForResult();
		PhotoViewManager viewer = open(PhotoViewManager.class, toViewer);
		viewer.findViewById(R.id.check_box).performClick();
		viewer.findViewById(R.id.select_finish).performClick();

		// Results go back innermost first: viewer to folder, folder to picker, picker to caller,
		// so each screen has its own result set before it is passed on.
		answer(folder, toViewer, viewer);
		answer(picker, toFolder, folder);
		answer(caller, toPicker, picker);

		assertEquals(Activity.RESULT_OK, caller.resultCode);
		assertNotNull(caller.result);
		// Holds the paths of the picked files.
		ArrayList<String> paths = caller.result.getStringArrayListExtra("selectimages");
		assertEquals(2, paths.size());
		assertEquals(true, paths.contains(first.getPath()) && paths.contains(second.getPath()));
	}

	/** Background loads run at once, their answers on the next idle of the main looper. */
	static void loadsInline() {
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable command) {
				command.run();
			}
		});
	}

	@Test
	public void theFolderPickerForVideoJoiningEndsItsWait() throws Exception {
		loadsInline();
		StartingScreen caller = Robolectric.setupActivity(StartingScreen.class);
		// as the camera screen's video joining opens it
		DirPickerActivity.start(caller, "", "", 5, 0, 300000);
		DirPickerActivity picker = open(DirPickerActivity.class, shadowOf(caller).getNextStartedActivityForResult());
		// The bar is hidden only after the looper idle in open has delivered the load's answer.
		assertEquals(View.GONE, picker.findViewById(R.id.waitingBar).getVisibility());
	}

	@Test
	public void aVideoFolderOpensOnThePhotoScreen() throws Exception {
		loadsInline();
		StartingScreen caller = Robolectric.setupActivity(StartingScreen.class);
		MediaFolder folder = new MediaFolder();
		// A folder of video type, pointing at the same camera directory the first test uses.
		folder.mediaType = MediaItem.MediaType.VideoType;
		folder.folderPath = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM/Camera").getPath();
		FilePhotoPickerActivity.start(caller, "", folder, 0);
		FilePhotoPickerActivity screen = open(FilePhotoPickerActivity.class, shadowOf(caller).getNextStartedActivityForResult());
		assertEquals(View.GONE, screen.findViewById(R.id.waitingBar).getVisibility());
	}

	@Test
	public void aVideoFolderOpensOnTheFileScreen() throws Exception {
		loadsInline();
		// The screen is built directly from an intent carrying a directory and an integer media
		// type, with no starting screen.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilePickerActivity.class)
				.putExtra("dir", new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM/Camera").getPath())
				.putExtra("mediaType", 2);
		FilePickerActivity screen = Robolectric.buildActivity(FilePickerActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Checked after the idle, once the load's answer has run on the main looper.
		assertEquals(View.GONE, screen.findViewById(R.id.waitingBar).getVisibility());
	}
}
