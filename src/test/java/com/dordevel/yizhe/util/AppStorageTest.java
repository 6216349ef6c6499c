package com.dordevel.yizhe.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.dordevel.yizhe.photo.utils.MediaSaveUtil;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppStorageTest {

	@Test
	public void theCameraWritesWhereEveryReaderLooks() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MediaSaveUtil.launchCamera(activity);
		Intent camera = shadowOf(activity).getNextStartedActivity();
		String name = activity.getSharedPreferences("SAILFISH_SHARED_PREFERENCES", 0)
				.getString("SHARED_CAMERA_EXTRA_OUTPUT", "");
		File written = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		assertTrue(written.getParentFile().isDirectory());
		for (File dir : new File[] { AppStorage.cameraDir, AppStorage.photoDir, AppStorage.PHOTO_DIR,
				AppStorage.imageDir, AppStorage.captureDir })
			assertEquals(written, new File(dir + "/" + name));
	}
}
