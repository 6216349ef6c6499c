/*
 * Shows the stored friend-invitation messages. onCreate loads the full list from InviteMessageDao
 * and hands it to InviteMessageAdapter for the ListView. It then resets the unread count of the
 * contact stored under "item_new_friends", and back closes the screen.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.easemob.chatui.adapter.InviteMessageAdapter;
import com.dordevel.yizhe.easemob.chatui.db.InviteMessageDao;
import com.dordevel.yizhe.easemob.chatui.domain.InviteMessage;
import com.dordevel.yizhe.easemob.chatui.domain.User;
import com.dordevel.yizhe.base.BaseActivity;
import com.dordevel.yizhe.base.R;

import java.util.List;

public class NewFriendsMsgActivity extends BaseActivity {
	private ListView listView;
	private TextView titleView3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_friends_msg);
		titleView3= (TextView) findViewById(R.id.back);
		titleView3.setText("通讯录");
		listView = (ListView) findViewById(R.id.list);
		InviteMessageDao dao = new InviteMessageDao(this);
		List<InviteMessage> msgs = dao.getMessagesList();
		InviteMessageAdapter adapter = new InviteMessageAdapter(this, 1, msgs);
		listView.setAdapter(adapter);
		// 清零新朋友的未读数
		User invitationFriend = DemoApplication.getInstance().getContactList().get("item_new_friends");
		// The contact list must hold that key, since the looked-up User is used without a null
		// check.
		invitationFriend.setUnreadMsgCount(0);
	}

	@Override
	public void back(View view) {
		finish();
	}

}
