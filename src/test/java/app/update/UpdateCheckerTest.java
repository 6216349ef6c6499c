package app.update;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;

import com.dordevel.yizhe.launch.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

	/** A check the user asked for, against the server stand-in, says the app is up to date. */
	@Test
	public void checkOfTheCurrentVersionSaysUpToDate() throws Exception {
		Screens.server();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UpdateChecker.getInstance(activity).checkUpdate(activity, null, false, null, 1);
		Screens.waitFor(() -> "已经是最新版本了".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** A downloaded package that is not signed as the installed app is deleted, not installed. */
	@Test
	public void packageNotSignedAsTheAppIsDeleted() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		File apk = new File(ApkDownloader.apkPath);
		apk.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(apk);
		out.write("not an apk".getBytes());
		out.close();
		new ApkDownloader(activity, "").installApk();
		assertFalse(apk.exists());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
