/*
 * Download progress dialog whose views ProgressHandler fills through the getters. The views are
 * looked up in onCreate, which Dialog runs on first show, so before that the getters return null.
 * Closing the dialog through dismiss reports the dialog to the dismiss callback so the download
 * loop can stop.
 */
package app.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dordevel.yizhe.view.HorizontalProgressBarWithNumber;
import com.dordevel.yizhe.base.R;

public class UpdateProgressDialog extends Dialog {
	private HorizontalProgressBarWithNumber progressBar;
	private TextView percentage, size, biggest;
	// 定义Context
	private Context context;
	/**
	 * Static and shared by all instances. ApkDownloader copies it into totalBytes, and a value of
	 * 0 or less makes DownloadTask use the server's length instead.
	 */
	private static int maxSize;

	/**
	 * @ 设置文件大小
	 */
	public static void setMaxSize(int length) {
		// Must be called before ApkDownloader.start to take effect, since showDialog reads the
		// value only once.
		maxSize = length;
	}

	/**
	 * @ 得到文件大小
	 */
	public static int getMaxSize() {
		return maxSize;
	}

	/**
	 * 添加Dialog样式 并传递Context
	 */
	public UpdateProgressDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	/***
	 * 执行Dialog 动画
	 */
	private void applyWindowAnimation() {

		Window window = getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		window.setWindowAnimations(R.anim.upload_dialog);
		onWindowAttributesChanged(wlp);
	}

	/**
	 * 百分比
	 */
	public TextView getPercentage() {
		return percentage;
	}

	private ApkDownloader.ResultCallback cancelCallback;

	public void setCancelCallback(final ApkDownloader.ResultCallback mUpdateCancel) {
		this.cancelCallback = mUpdateCancel;
	}

	 private ApkDownloader.CancelCallback dismissCallback;
	/***
	 * 消失
	 * @param mUpdateCancelDialog
	 */
	public void setDismissCallback(final ApkDownloader.CancelCallback mUpdateCancelDialog) {
		this.dismissCallback = mUpdateCancelDialog;
	}

	/***
	 * 最大值
	 */
	public TextView getBiggest() {
		return biggest;
	}

	/***
	 * 进度
	 */
	public TextView getSize() {
		return size;
	}

	/**
	 * 滚动条
	 */
	public ProgressBar getProgressBar() {
		return progressBar;
	}

	@Override
	public void dismiss() {
		// The callback runs after the window is gone, and it fires on normal completion as well as
		// on cancel. ApkDownloader's listener uses it to set cancelled and unregister the network
		// receiver.
		super.dismiss();
		if (dismissCallback != null) {
			
			dismissCallback.onCancel(this);
			
		}
		 System.out.println("点击啦取消。。。。。。。。。");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 调用 Dialog.onCreate()
		super.onCreate(savedInstanceState);
		// 添加布局文件
		setContentView(R.layout.progressdialog);

		// 获取滚动条控件
		progressBar = (HorizontalProgressBarWithNumber) findViewById(R.id.progress);
		/**
		 * 百分比
		 */
		percentage = (TextView) findViewById(R.id.percentage);
		/**
		 * 进度
		 */
		size = (TextView) findViewById(R.id.size);
		/**
		 * 最大值
		 */
		biggest = (TextView) findViewById(R.id.biggest);
		
		applyWindowAnimation();
	} 
}
