/*
 * Diagnostics screen that shows the app version name and, on request, uploads the chat log while a
 * progress dialog is up.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChat;
import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.util.CommonUtils2;

/**
 * 诊断：显示版本号，上传聊天日志。
 */
public class DiagnoseActivity extends BaseActivity {
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diagnose);
		((TextView) findViewById(R.id.tv_version)).setText(CommonUtils2.getAppVersionName(this));
	}

	/**
	 * The dialog is stored in a field rather than a local so that code holding this activity, such
	 * as the LogUploadCallback below, can reach it; touches outside don't close it, and each tap
	 * creates a new dialog.
	 */
	public void uploadlog(View view) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在上传日志...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		EMChat.getInstance().uploadLog(new LogUploadCallback(this));
	}

	@Override
	public void back(View view) {
		finish();
	}
}
