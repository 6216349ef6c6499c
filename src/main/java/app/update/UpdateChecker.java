/*
 * Checks the server for a newer app version and offers it in a custom prompt. checkUpdate stores
 * the context and listener, builds the form body from the installed version name, and runs
 * VersionCheckTask on a new thread. The result comes back as message 2 to VersionHandler on the
 * main looper, which parses the JSON and either shows the prompt or, in toast mode 1, reports that
 * no update exists. The prompt's buttons lead to ConfirmClickListener, which starts ApkDownloader,
 * or to CancelClickListener; checkUpdate must run first so that context is set.
 */
package app.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.util.DebugLog;

import org.json.JSONObject;

/**
 * @ 检测版本更新信息
 */
public class UpdateChecker {

	Context context;
	String info;// 更新提示信息
	String downloadUrl;
	String title;
	/**
	 * Read from the JSON field us; 0 means no prompt is shown.
	 */
	int forceUpdate;
	/**
	 * Set by UpdateDialogCallback to the downloader's cancel listener when a download starts.
	 */
	ApkDownloader.CancelCallback downloadDialog;
	DialogCancelListener updateDialog;
	UpdateListener callback;
	static UpdateChecker instance;
	Dialog dialog = null;
	Activity activity;

	private UpdateChecker(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 获取对象
	 */
	public static UpdateChecker getInstance(Activity activity) {
		// Later calls return the existing instance and ignore the Activity they pass.
		if (instance == null) {
			instance = new UpdateChecker(activity);
		}
		return instance;
	}

	// 1.得到当前版本信息
	private String getVersionName(Context context) {
		// Returns null if the package lookup fails, which then appears as ver=null in the request
		// body.
		String ver = null;
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			ver = packInfo.versionName;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ver;
	}

	// 自定义Dialog
	private void showUpdateDialog(final String url) {
		dialog = new Dialog(context, R.style.showPatientMessageAppDialogStyle);
		 View view = View.inflate(context, R.layout.dialog_exitlogin, null);
		 // Sizes the prompt to 4/5 of the screen width and 1/3 of its height, for example 864 by
		 // 640 pixels on a 1080 by 1920 display.
		 dialog.setContentView(view, new
		 ViewGroup.LayoutParams(context.getResources()
		 .getDisplayMetrics().widthPixels * 4 / 5, context.getResources()
		 .getDisplayMetrics().heightPixels * 1 / 3));
		 TextView cancel = (TextView) view.findViewById(R.id.dialog_cancel);
		 TextView ok = (TextView) view.findViewById(R.id.dialog_ok);
		 TextView textContext = (TextView) view.findViewById(R.id.dialog_show_context_textview);
		 textContext.setText("检测到新版本，是否升级？");
		 // The URL is captured when the dialog is built, not read later from downloadUrl.
		 ok.setOnClickListener(new ConfirmClickListener(this, url));
		 cancel.setOnClickListener(new CancelClickListener(this));
		 dialog.show();
	}

	/**
	 * 返回本地程序的VersionCode
	 */
	private int getVersionCode(Context context) {
		// Stays 0 when the lookup fails; in this class it appears only in the debug log of
		// VersionHandler.
		int ver = 0;
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			ver = packInfo.versionCode;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ver;
	}

	public static interface DialogCancelListener {
		void onCancel();
	}

	public void setUpdateDialog(DialogCancelListener dialogcancel) {
		updateDialog = dialogcancel;
	}

	/**
	 * 检测更新
	 */
	public void checkUpdate(Context context, UpdateListener callback, boolean isShowLoadding, String packageName, int my) {
		this.context = context;
		this.callback = callback;
		// 为1时在没有新版本时也给出提示
		showToastMode = my;

		String ver = getVersionName(context);
		// Builds a form body such as ver=1.2.0&type=4, which VersionCheckTask posts as is, without
		// URL-encoding the version.
		StringBuffer url = new StringBuffer();
		url.append("ver=");
		url.append(ver);
		url.append("&type=");
		url.append("4");
		// The stored activity is passed as the task's Context, not the context argument of this
		// call.
		new Thread(new VersionCheckTask(url.toString(), new VersionHandler(context, isShowLoadding),activity)).start();
	}

	/**
	 * A value of 1 makes VersionHandler also show a toast when the server reports no newer
	 * version.
	 */
	int showToastMode = 0;
	private class VersionHandler extends DialogHandler {

		public VersionHandler(Context context, boolean isShowLoadding) {
			super(context, isShowLoadding);
		}

		@Override
		public void dispatchMessage(Message msg) {
			// Runs DialogHandler's show and dismiss step before the result is handled.
			super.dispatchMessage(msg);
			DebugLog.errorThrowable("devlog", "handler:" + msg.what + "  obj:" + msg.obj + "   &&&&:" + getVersionCode(context), null);
			switch (msg.what) {

			case 2:
				String result = (String) msg.obj;
				try {
					// An empty or null body, as left by a failed request, is dropped without a
					// message.
					if (TextUtils.isEmpty(result)) {
						break;
					}
					final JSONObject json = new JSONObject(result);
					int ret = json.getInt("ret");
					DebugLog.errorThrowable("doctor", "更新返回的数据 ret：：：" + ret + "  json:" + json.getString("msg"), null);
					// ret 0 means the installed version is current, and handling ends here.
					if (ret == 0) {
						/**0是最新版本**/
						if (showToastMode == 1) {
							Toast.makeText(context, "已经是最新版本了", Toast.LENGTH_SHORT).show();
						}
						return;
					}
					UpdateChecker.this.title = json.getString("title");
					UpdateChecker.this.info = json.getString("info");
					UpdateChecker.this.downloadUrl = json.getString("url");
					UpdateChecker.this.forceUpdate = json.getInt("us");// 为0则不提示更新
					// Any nonzero us shows the prompt, while 0 is handled the same way as no
					// update.
					if (UpdateChecker.this.forceUpdate != 0) {
						showUpdateDialog(downloadUrl);
					} else {
						if (showToastMode == 1)
							Toast.makeText(context, "已经是最新版本了", Toast.LENGTH_SHORT).show();
					}

				} catch (Exception ex) {
					// Missing JSON keys or malformed JSON end here without any message to the
					// user.
					ex.printStackTrace();
				}

				break;

			default:
				break;
			}
		}
	}

	/**
	 * 保存下载对话框的取消回调
	 */
	ApkDownloader.ResultCallback dialogCallback = new UpdateDialogCallback(this);

}
