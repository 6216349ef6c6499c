/*
 * Opens the attachment of a file message. The body arrives in the msgbody extra and its local url
 * becomes localFile, the target. FileDownloadTask then runs on a new thread with no extra headers,
 * while a horizontal progress dialog from 0 to 100 shows.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.easemob.chat.NormalFileMessageBody;

import java.io.File;
import java.util.HashMap;

/**
 * 下载文件消息的文件，下载完用系统应用打开
 */
public class ShowNormalFileActivity extends BaseActivity {
	File localFile;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NormalFileMessageBody body = getIntent().getParcelableExtra("msgbody");
		localFile = new File(body.getLocalUrl());
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMax(100);
		progressDialog.setMessage("正在下载文件");
		progressDialog.show();
		new Thread(new FileDownloadTask(this, body, new HashMap<String, String>())).start();
	}
}
