/*
 * Shows a chat group's name from the EMGroupInfo passed in the intent and starts a background
 * GroupDetailLoadRunnable to fetch the rest of the details. addToGroup shows a progress dialog and
 * hands it to a GroupJoinRunnable on another thread for the join request.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupInfo;
import com.dordevel.yizhe.base.R;

/**
 * 群聊简单资料
 */
public class GroupSimpleDetailActivity extends BaseActivity {
	String groupId;
	EMGroup group;
	Button addButton;
	TextView nameText;
	TextView adminText;
	TextView introductionText;
	ProgressBar loadingBar;

	public void addToGroup(View view) {
		ProgressDialog pd = new ProgressDialog(GroupSimpleDetailActivity.this);
		pd.setMessage("\u6b63\u5728\u53d1\u9001\u8bf7\u6c42...");
		// Touches outside the dialog do not dismiss it, so it stays up while the join request
		// runs.
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		// The dialog goes to the runnable, so closing it is up to that runnable.
		new Thread(new GroupJoinRunnable(this,pd)).start();
	}
	
	@Override
	public void back(View view) {

		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_simle_details);
		nameText = ((TextView) findViewById(R.id.name));
		adminText = (TextView)findViewById(R.id.tv_admin);
		addButton = ((Button) findViewById(R.id.btn_add_to_group));
		introductionText = ((TextView) findViewById(R.id.tv_introduction));
		loadingBar = (ProgressBar) findViewById(R.id.loading);
		// The intent must carry "groupinfo": if it is absent, the cast yields null and the next
		// line throws.
		EMGroupInfo groupInfo = (EMGroupInfo) getIntent().getSerializableExtra("groupinfo");
		String groupname = groupInfo.getGroupName();
		// groupId is set here, before the load thread starts below, so it is ready when that
		// thread runs.
		groupId = groupInfo.getGroupId();
		nameText.setText(groupname);
		
		new Thread(new GroupDetailLoadRunnable(this)).start();
	}

}
