/*
 * Shows one group's name with its affiliation count and its members, and lets the user add
 * members, rename the group, open its blacklist or leave it. The group comes from EMGroupManager
 * by the "groupId" extra. Adding and renaming go through child screens started for result.
 * onActivityResult sends the returned value to the server on a worker thread, then redraws with
 * showGroup on the UI thread. exitGroup dissolves the group when the current user owns it and
 * otherwise leaves it. The static instance refers to this screen from onCreate until onDestroy.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.dordevel.yizhe.home.MultiChoiceDoctorActivity;
import com.dordevel.yizhe.base.R;

/**
 * 群组详情：群名和成员；加人、改群名、群黑名单、退出（群主则解散）。
 */
public class GroupDetailsActivity extends BaseActivity {
	private static final int REQUEST_CODE_ADD_USER = 0;
	private static final int REQUEST_CODE_EDIT_GROUPNAME = 1;
	/** 打开着的群详情，群被解散或自己被移出时由聊天页关闭 */
	public static GroupDetailsActivity instance;
	private String groupId;
	private EMGroup group;
	private TextView nameText;
	private ListView memberList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_details);
		instance = this;
		groupId = getIntent().getStringExtra("groupId");
		group = EMGroupManager.getInstance().getGroup(groupId);
		nameText = (TextView) findViewById(R.id.group_name);
		memberList = (ListView) findViewById(R.id.list);
		// This owner check only sets the button label; exitGroup checks again when tapped to pick
		// which server call to make.
		boolean isOwner = EMChatManager.getInstance().getCurrentUser().equals(group.getOwner());
		((Button) findViewById(R.id.btn_exit_grp)).setText(isOwner ? "解散该群" : "退出群聊");
		showGroup();
	}

	private void showGroup() {
		// For a group named Team with 5 affiliations, the title reads Team(5).
		nameText.setText(group.getGroupName() + "(" + group.getAffiliationsCount() + ")");
		// A new adapter is built on every call, so a redraw replaces all member rows at once.
		memberList.setAdapter(new ArrayAdapter<String>(this, R.layout.row_group, R.id.name, group.getMembers()));
	}

	public void addMembers(View view) {
		// The members chosen there come back under the "newmembers" string array extra, which
		// onActivityResult reads.
		startActivityForResult(new Intent(this, MultiChoiceDoctorActivity.class).putExtra("EXTRA_REQUEST_TYPE", 22)
				.putExtra("EXTRA_GROUP_ID", groupId), REQUEST_CODE_ADD_USER);
	}

	public void editGroupName(View view) {
		// The edit screen gets the current name under "data" and returns the new one under the
		// same key.
		startActivityForResult(new Intent(this, EditActivity.class).putExtra("title", "群名称")
				.putExtra("data", group.getGroupName()), REQUEST_CODE_EDIT_GROUPNAME);
	}

	public void showBlacklist(View view) {
		startActivity(new Intent(this, GroupBlacklistActivity.class).putExtra("groupId", groupId));
	}

	/**
	 * 群主解散群，成员退出群（在工作线程里调用服务器）；之后关闭此页。
	 */
	public void exitGroup(View view) {
		new Thread(new Runnable() {
			public void run() {
				try {
					if (EMChatManager.getInstance().getCurrentUser().equals(group.getOwner()))
						EMGroupManager.getInstance().exitAndDeleteGroup(groupId);
					else
						EMGroupManager.getInstance().exitFromGroup(groupId);
					// This is reached only when the server call returned; the caller sees
					// RESULT_OK and this screen closes.
					setResult(RESULT_OK);
					finish();
				} catch (final EaseMobException e) {
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(GroupDetailsActivity.this, "操作失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled child screen, or one that returns no data, makes no server call and no
		// redraw.
		if (resultCode != RESULT_OK || data == null)
			return;
		new Thread(new Runnable() {
			public void run() {
				try {
					// Any other request code makes no server call but still redraws.
					if (requestCode == REQUEST_CODE_ADD_USER)
						EMGroupManager.getInstance().addUsersToGroup(groupId, data.getStringArrayExtra("newmembers"));
					else if (requestCode == REQUEST_CODE_EDIT_GROUPNAME)
						EMGroupManager.getInstance().changeGroupName(groupId, data.getStringExtra("data"));
					runOnUiThread(new Runnable() {
						public void run() {
							showGroup();
						}
					});
				} catch (final EaseMobException e) {
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(GroupDetailsActivity.this, "操作失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared so the static field does not keep a destroyed screen.
		instance = null;
	}

	@Override
	public void back(View view) {
		finish();
	}
}
