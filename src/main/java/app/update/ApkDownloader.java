/*
 * Downloads an update APK on a worker thread, shows its progress in an UpdateProgressDialog, and
 * hands the file to the system installer once its signatures match the running app. start resets
 * the counters and opens the dialog, and the dialog in turn launches DownloadTask. The task and
 * NetworkReceiver post messages 1, 2 and 3 to ProgressHandler, which updates or closes the dialog
 * and, on 2, calls installApk. The fields cancelled, downloadedBytes, totalBytes and progress are
 * written and read across the worker thread, the main thread and the listeners, so they form the
 * shared state of the whole flow.
 */
package app.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import com.dordevel.yizhe.base.R;

import java.io.File;
import java.util.Arrays;

public class ApkDownloader {
	Context context;
	String apkUrl = "";

	boolean cancelled = false;
	/**
	 * downloadedBytes accumulates what DownloadTask has read. totalBytes is taken from the
	 * dialog's static max size, and when that is 0 or less DownloadTask replaces it with the
	 * response's content length.
	 */
	int downloadedBytes = 0, totalBytes = 0;
	/**
	 * Percentage computed by DownloadTask as downloadedBytes / totalBytes * 100 and shown by
	 * ProgressHandler on message 1.
	 */
	int progress;

	static ApkDownloader instance;

	UpdateProgressDialog updateDialog;

	static final String sdcardDir = Environment.getExternalStorageDirectory() + "/";
	/**
	 * The APK is written to and installed from this one fixed path under external storage, so each
	 * download overwrites the previous file.
	 */
	static final String apkPath = sdcardDir + "Cardpackage.apk";//apk存放地址

	Handler progressHandler = new ProgressHandler(this);

	public ApkDownloader(Context context, String apkUrl) {
		this.context = context;
		this.apkUrl = apkUrl;
		// Field initializers run before this body, so connectivityReceiver and progressHandler
		// already exist here. DownloadCancelListener and NetworkReceiver unregister the receiver
		// and null the field, so neither unregisters it a second time.
		this.context.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	};

	/**
	 * 网络状态改变
	 */
	BroadcastReceiver connectivityReceiver = new NetworkReceiver(this);

	/**
	 * 制作进度
	 */
	private Runnable downloadTask = new DownloadTask(this);

	/**
	 * This listener is given both to the dialog as its dismiss callback and to the caller through
	 * ResultCallback, so either side can stop the download loop.
	 */
	private CancelCallback dialogListener = new DownloadCancelListener(this);

	private void showDialog(final ResultCallback mUpdateCancel) {
		updateDialog = new UpdateProgressDialog(context, R.style.blend_theme_dialog);
		updateDialog.setDismissCallback(dialogListener);
		updateDialog.setCancelCallback(mUpdateCancel);
		updateDialog.setCanceledOnTouchOutside(false);
		updateDialog.show();
		// This read must come before startDownload, because DownloadTask asks the server for the
		// length only when this value is 0 or less.
		totalBytes = UpdateProgressDialog.getMaxSize();

		startDownload();
	}

	private Thread t;

	private void startDownload() {
		// Without mounted external storage no thread starts and only a toast is shown, while the
		// dialog opened by showDialog stays visible.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			t = new Thread(downloadTask);
			t.start();
			// Message 1 refreshes the dialog at once, so it shows the starting values before the
			// first chunk arrives.
			progressHandler.sendEmptyMessage(1);
		} else {
			Toast.makeText(context, "\u7487\u950b\ue5c5\u93cc\u30e6\u69f8\u935a\ufe40\u74e8\u9366\u22bfD\u9357\u2605\u7d12", Toast.LENGTH_SHORT).show();
		}
	}

	final void installApk() {
		// 获取当前sdcard的状态
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File apkfile = new File(apkPath);
			// A missing file ends the install without any message.
			if (!apkfile.exists()) {
				return;
			}
			// A file that does not parse as this app's package, or whose signatures differ, is
			// deleted instead of installed.
			if (!isSignedAsInstalledApp(apkfile)) {
				apkfile.delete();
				return;
			}
			Intent i1 = new Intent(Intent.ACTION_VIEW);
			i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i1.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
			context.startActivity(i1);

		} else {
			Toast.makeText(context, "\u93b5\u5b2b\u6e80\u7ecc\u6d2a\u68ff\u6d93\u5d88\u51bb,\u7039\u590e\ue5ca\u6fb6\u8fab\u89e6", Toast.LENGTH_SHORT).show();
		}
	}

	private boolean isSignedAsInstalledApp(File apkfile) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			// Rejects an archive that cannot be parsed or whose package name differs from the
			// running app.
			if (archive == null || !context.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the two signature arrays element by element, in order. An
			// archive with no signatures is rejected even if the installed list were also empty.
			return archive.signatures != null && installed.signatures != null
					&& archive.signatures.length > 0
					&& Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Hands dialogListener to the caller first, then resets cancelled and downloadedBytes so that
	 * a repeated start begins from zero.
	 */
	public void start(final ResultCallback mUpdateCancel) {
		mUpdateCancel.onResult(dialogListener);
		cancelled = false;
		downloadedBytes = 0;
		showDialog(mUpdateCancel);
	}

	static public interface CancelCallback {
		public void onCancel(Object obj);
	}

	static public interface ResultCallback {
		public void onResult(Object obj);
	}

}
