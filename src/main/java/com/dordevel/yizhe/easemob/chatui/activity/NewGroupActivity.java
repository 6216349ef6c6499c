/*
 * Form for creating a group. onCreate binds the fields and hands the public box to
 * NewGroupPublicCheckListener. save checks the name, shows a progress dialog and starts
 * NewGroupCreateRunnable on a new thread with the launching intent.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.dordevel.yizhe.base.R;

/**
 * 新建群组：群名、简介、公开与否、成员能否邀请；成员取自 intent 的 "newmembers"（可无）。
 */
public class NewGroupActivity extends BaseActivity {
	/**
	 * Equal to RESULT_OK, so callers can compare against either.
	 */
	static final int RESULT_GROUP_CREATED = RESULT_OK;
	EditText groupNameEdit;
	EditText descEdit;
	CheckBox publicCheck;
	CheckBox inviteCheck;
	View inviteHint;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_group);
		groupNameEdit = (EditText) findViewById(R.id.edit_group_name);
		descEdit = (EditText) findViewById(R.id.edit_group_introduction);
		publicCheck = (CheckBox) findViewById(R.id.cb_public);
		inviteCheck = (CheckBox) findViewById(R.id.cb_member_inviter);
		inviteHint = findViewById(R.id.tv_second_desc);
		publicCheck.setOnCheckedChangeListener(new NewGroupPublicCheckListener(this));
	}

	/**
	 * 创建：群名不能为空；建群在工作线程里进行。
	 */
	public void save(View view) {
		// A name of only spaces counts as empty; the check comes before any dialog, so there is
		// nothing to undo.
		if (TextUtils.isEmpty(groupNameEdit.getText().toString().trim())) {
			Toast.makeText(this, "群组名称不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// Stored in the field rather than a local, so it stays reachable after save returns.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在创建群聊...");
		// Touches outside do not close it, but the back key still can.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		new Thread(new NewGroupCreateRunnable(this, getIntent())).start();
	}

	@Override
	public void back(View view) {
		finish();
	}
}
