/*
 * Video message player. The localpath extra is used when that file exists; otherwise the
 * remotepath extra is downloaded into the app cache on a background thread. With neither, the
 * screen shows a toast and closes.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.easemob.chat.EMChatConfig;
import com.easemob.cloud.HttpFileManager;
import com.dordevel.yizhe.base.R;

import java.io.File;
import java.util.HashMap;

/**
 * 播放视频消息：本地有文件直接交给播放器，没有先下载
 */
public class ShowVideoActivity extends BaseActivity {
	String localPath;
	View loadingView;
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_video);
		loadingView = findViewById(R.id.loading_layout);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		localPath = getIntent().getStringExtra("localpath");
		String remotePath = getIntent().getStringExtra("remotepath");
		VideoDownloadCallback callback = new VideoDownloadCallback(this);
		if (localPath != null && new File(localPath).exists()) {
			// A local file is played at once on this thread, through the same callback object the
			// download would use.
			new VideoPlayRunnable(callback).run();
		} else if (remotePath != null) {
			// localPath is overwritten with the download target before the task starts, because
			// VideoDownloadCallback deletes that path when a download fails.
			localPath = new File(getCacheDir(), "video_" + new File(remotePath).getName()).getAbsolutePath();
			loadingView.setVisibility(View.VISIBLE);
			HttpFileManager manager = new HttpFileManager(this, EMChatConfig.getInstance().getStorageUrl());
			new Thread(new VideoDownloadTask(this, manager, remotePath, new HashMap<String, String>(), callback)).start();
		} else {
			showToast(0, "视频不存在");
			finish();
		}
	}
}
