package com.dordevel.yizhe.easemob.chatui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.FrameLayout;

import com.dordevel.yizhe.easemob.chatui.ChatLogin;
import com.dordevel.yizhe.easemob.chatui.db.InviteMessageDao;
import com.dordevel.yizhe.easemob.chatui.domain.InviteMessage;
import com.dordevel.yizhe.easemob.chatui.domain.InviteMessage.InviteMessageStatus;
import com.dordevel.yizhe.util.http.StandInLogin;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The new-friends list accepts a friend invitation and a group application through the chat
 * stand-in and keeps the new status in the invite table.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteMessageAdapterTest {
	private Activity activity;
	private InviteMessageDao dao;

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private void login(String phone) throws Exception {
		ChatLogin.login(activity, phone);
		dao = new InviteMessageDao(activity);
	}

	private InviteMessage save(String from, String groupId, InviteMessageStatus status) {
		InviteMessage message = new InviteMessage();
		message.setFrom(from);
		message.setGroupId(groupId);
		message.setStatus(status);
		message.setTime(System.currentTimeMillis());
		dao.saveMessage(message);
		return message;
	}

	/** Taps "agree" on the only row and waits for the row to say it is accepted. */
	private void acceptOnlyRow() throws Exception {
		InviteMessageAdapter adapter = new InviteMessageAdapter(activity, 1, dao.getMessagesList());
		final Button button = (Button) adapter.getView(0, null, new FrameLayout(activity)).findViewById(
				com.dordevel.yizhe.base.R.id.user_state);
		assertEquals("同意", button.getText().toString());
		button.performClick();
		StandInLogin.await(new StandInLogin.Done() {
			public boolean done() {
				return "已接受".equals(button.getText().toString());
			}
		});
		assertEquals(InviteMessageStatus.AGREED, dao.getMessagesList().get(0).getStatus());
	}

	@Test
	public void acceptingAFriendInvitationMakesTheSenderAContact() throws Exception {
		login("13800000501");
		EMContactManager.getInstance().deliverInvitation("d501", "请加我");
		save("d501", null, InviteMessageStatus.BEINVITEED);

		acceptOnlyRow();
		assertTrue(EMContactManager.getInstance().getContactUserNames().contains("d501"));
	}

	@Test
	public void acceptingAGroupApplicationAddsTheApplicant() throws Exception {
		login("13800000502");
		EMGroup group = EMGroupManager.getInstance().createPublicGroup("随访群", "", new String[0], true);
		save("p503", group.getGroupId(), InviteMessageStatus.BEAPPLYED);

		acceptOnlyRow();
		assertTrue(EMGroupManager.getInstance().getGroup(group.getGroupId()).getMembers().contains("p503"));
	}
}
