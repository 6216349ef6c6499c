package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.TextView;

import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.launch.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

	/** A check the user asked for, with the test-environment switch on, reaches the server stand-in: up to date. */
	@Test
	public void checkOfTheCurrentVersionSaysUpToDate() throws Exception {
		Screens.server();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UpdateChecker.getInstance(activity).checkUpdate(activity, null, false, null, 1);
		Screens.waitFor(() -> "已经是最新版本了".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** With the test-environment switch off the check goes to the given update server. */
	@Test
	public void checkWithTheSwitchOffGoesToTheGivenServer() throws Exception {
		// A copy-on-write list is used because the selector is called on the thread that opens the
		// connection while the test thread polls the list.
		final List<URI> asked = new CopyOnWriteArrayList<URI>();
		ProxySelector given = ProxySelector.getDefault();
		// Records each URI a connection asks a proxy for and answers NO_PROXY, so the request
		// itself goes out unchanged.
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				asked.add(uri);
				return Collections.singletonList(Proxy.NO_PROXY);
			}

			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		try {
			Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
			UpdateChecker.getInstance(activity).checkUpdate(activity, null, false, null, 1);
			Screens.waitFor(() -> !asked.isEmpty());
		} finally {
			// Restored in finally so later tests get the default selector even when the wait
			// fails.
			ProxySelector.setDefault(given);
		}
		assertEquals("https://papi.example/version/update", asked.get(0).toString());
	}

	/**
	 * With the seed's version line raised above the app's version, the check offers the update; the
	 * seed names no package for it, so the download fails, its dialog closes and it stops watching the
	 * network.
	 */
	@Test
	public void aVersionRaisedInTheSeedIsOffered() throws Exception {
		StandInServer server = Screens.server();
		String released = null;
		// Keeps the last line that starts with "version" and a tab. The seed file must have one,
		// or released stays null and replaceFirst below throws.
		for (String line : Files.readAllLines(Paths.get("stubs/server/seed.txt"), StandardCharsets.UTF_8))
			if (line.startsWith("version\t"))
				released = line;
		// Only the first tab-led ver field changes; for example "\tver=1.2" becomes "\tver=99.0",
		// which is above the app's version.
		server.seed(released.replaceFirst("\tver=[^\t]*", "\tver=99.0"));
		try {
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
			UpdateChecker.getInstance(activity).checkUpdate(activity, null, false, null, 1);
			Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
			TextView asked = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_show_context_textview);
			assertEquals("检测到新版本，是否升级？", asked.getText().toString());
			// Confirming the offer starts the download, whose progress dialog becomes the latest
			// dialog.
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
			final Dialog download = ShadowDialog.getLatestDialog();
			assertTrue(download instanceof UpdateProgressDialog);
			Screens.waitFor(() -> !download.isShowing());
			// Every receiver the application still holds for CONNECTIVITY_ACTION is checked, and
			// none may be a NetworkReceiver once the download dialog has closed.
			for (BroadcastReceiver r : shadowOf(activity.getApplication()).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)))
				assertFalse(r instanceof NetworkReceiver);
		} finally {
			// Puts the original line back so other tests see the seed's own version.
			server.seed(released);
		}
	}

	/** A downloaded package that is not signed as the installed app is deleted, not installed. */
	@Test
	public void packageNotSignedAsTheAppIsDeleted() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		File apk = new File(ApkDownloader.apkPath);
		apk.getParentFile().mkdirs();
		// The file holds plain text where a package would be, so it cannot carry the app's
		// signature.
		FileOutputStream out = new FileOutputStream(apk);
		out.write("not an apk".getBytes());
		out.close();
		new ApkDownloader(activity, "").installApk();
		assertFalse(apk.exists());
		// No activity was started, so no install screen was asked for.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
