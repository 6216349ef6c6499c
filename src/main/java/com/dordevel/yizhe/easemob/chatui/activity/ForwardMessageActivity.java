/*
 * Contact picker for forwarding a message. The user taps a contact and confirms in an AlertDialog
 * screen; a chat with that contact then opens, carrying the id of the message to forward. The
 * loaded list is sorted with UsernameComparator.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dordevel.yizhe.easemob.chatui.domain.User;
import com.dordevel.yizhe.util.UserInfoCache;
import com.dordevel.yizhe.base.R;

import java.util.Collections;

/**
 * 转发消息：选一个联系人，确认后在与他的聊天里发出这条消息
 */
public class ForwardMessageActivity extends PickContactNoCheckboxActivity {
	/**
	 * Set on a tap and read when the confirmation returns; it stays null until a contact row is
	 * picked.
	 */
	private User selectUser;
	private String forwardMsgId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		forwardMsgId = getIntent().getStringExtra("forward_msg_id");
	}

	@Override
	protected void loadUsers() {
		super.loadUsers();
		Collections.sort(userList, new UsernameComparator(this));
	}

	@Override
	protected void selectContact(int position) {
		// 第一行不是联系人
		if (position == 0)
			return;
		selectUser = adapter.getItem(position);
		Intent intent = new Intent(this, AlertDialog.class);
		intent.putExtra("cancel", true);
		intent.putExtra("titleIsCancel", true);
		intent.putExtra("msg", getString(R.string.confirm_forward_to,
				UserInfoCache.getInstance().getDisplayName(selectUser.getUsername())));
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 is the confirmation; any other result, or a cancel, leaves the picker open.
		if (requestCode == 1 && resultCode == RESULT_OK_CODE && selectUser != null) {
			// An open ChatActivity is closed first, so the new chat isn't stacked on top of the
			// old one.
			if (ChatActivity.instance != null)
				ChatActivity.instance.finish();
			startActivity(new Intent(this, ChatActivity.class).putExtra("userId", selectUser.getUsername())
					.putExtra("forward_msg_id", forwardMsgId));
			finish();
		}
	}
}
