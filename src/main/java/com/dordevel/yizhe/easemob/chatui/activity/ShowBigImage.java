/*
 * Full-screen image viewer: an existing local file is shown at once, while a remote path starts a
 * download into the app cache on a background thread, with a spinner dialog. ImageDownloadTask and
 * ImageDownloadCallback are handed this activity, whose localPath is set to the download target
 * before the thread starts.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.easemob.chat.EMChatConfig;
import com.easemob.cloud.HttpFileManager;
import com.easemob.util.ImageUtils;
import com.dordevel.yizhe.easemob.chatui.utils.ImageCache;
import com.dordevel.yizhe.base.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 查看大图：本地有就直接显示，没有先下载
 */
public class ShowBigImage extends BaseActivity {
	String localPath;
	Bitmap bitmap;
	ImageView imageView;
	int placeholderRes = R.drawable.default_image;
	/**
	 * True only once a real bitmap, not the placeholder, is on screen; onBackPressed turns it into
	 * the result code.
	 */
	boolean loaded = false;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_big_image);
		imageView = (ImageView) findViewById(R.id.image);
		imageView.setOnClickListener(new ImageCloseListener(this));
		Uri uri = getIntent().getParcelableExtra("uri");
		String remotePath = getIntent().getStringExtra("remotepath");
		// The uri extra is used only if its file still exists. Otherwise the remotepath extra is
		// tried, and with neither the placeholder shows.
		if (uri != null && new File(uri.getPath()).exists()) {
			localPath = uri.getPath();
			bitmap = ImageCache.getInstance().get(localPath);
			if (bitmap == null) {
				// On a cache miss the file is decoded scaled to the screen's pixel width and
				// height, and the result is not put back into the cache.
				bitmap = ImageUtils.decodeScaleImage(localPath, getResources().getDisplayMetrics().widthPixels,
						getResources().getDisplayMetrics().heightPixels);
			}
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
				loaded = true;
			} else {
				imageView.setImageResource(placeholderRes);
			}
		} else if (remotePath != null) {
			downloadImage(remotePath);
		} else {
			imageView.setImageResource(placeholderRes);
		}
	}

	private void downloadImage(String remotePath) {
		// The target is the cache dir plus big_ and the last path segment of the remote path; a
		// remote path ending in /abc becomes cacheDir/big_abc.
		localPath = new File(getCacheDir(), "big_" + new File(remotePath).getName()).getAbsolutePath();
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage("下载图片: 0%");
		progressDialog.show();
		Map<String, String> headers = new HashMap<String, String>();
		String secret = getIntent().getStringExtra("secret");
		if (secret != null)
			headers.put("share-secret", secret);
		HttpFileManager manager = new HttpFileManager(this, EMChatConfig.getInstance().getStorageUrl());
		new Thread(new ImageDownloadTask(this, manager, remotePath, headers, new ImageDownloadCallback(this))).start();
	}

	@Override
	public void onBackPressed() {
		if (loaded)
			setResult(RESULT_OK_CODE);
		finish();
	}
}
