/*
 * Drives the invitation screen end to end. login signs in a chat account, clears any contact
 * listener and resets the application's contact list, then each test saves one invite record
 * through InviteMessageDao and accepts it with acceptOnlyRow. onlyRowButton builds a fresh
 * NewFriendsMsgActivity on every call, so it shows whatever the DAO holds at that moment.
 * acceptOnlyRow taps the row's button, waits for its label to change and checks the stored status,
 * and each test then checks the result in the chat SDK's contacts or group members.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;
import android.widget.ListView;

import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.easemob.chatui.ChatLogin;
import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.easemob.chatui.db.InviteMessageDao;
import com.dordevel.yizhe.easemob.chatui.domain.InviteMessage;
import com.dordevel.yizhe.easemob.chatui.domain.InviteMessage.InviteMessageStatus;
import com.dordevel.yizhe.easemob.chatui.domain.User;
import com.dordevel.yizhe.util.http.StandInLogin;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * "申请与通知": a friend invitation or a group application is accepted through the chat stand-in;
 * the new status is kept, and the sender shows as a contact when the list is opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class NewFriendsMsgActivityTest {

	/** The login, with the contact list's own entries as the splash puts them there. */
	private InviteMessageDao login(String phone) throws Exception {
		// A bare activity serves as the context for both the login and the DAO; setup() takes it
		// through create, start and resume first.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ChatLogin.login(host, phone);
		// no main screen listens here (an earlier test's may still be registered): the test keeps the invitation itself
		EMContactManager.getInstance().removeContactListener();
		// The map is built new on each call, so setContactList receives just the item_new_friends
		// entry and nothing left from another test's login.
		Map<String, User> contacts = new HashMap<String, User>();
		User newFriends = new User();
		newFriends.setUsername("item_new_friends");
		contacts.put("item_new_friends", newFriends);
		DemoApplication.getInstance().setContactList(contacts);
		// The DAO is bound to the host activity; each test both writes and reads its invite
		// records through it.
		return new InviteMessageDao(host);
	}

	/**
	 * Writes one invite record stamped with the current time. The tests pass a null group id with
	 * BEINVITEED for a friend invitation, and a real group id with BEAPPLYED for an application to
	 * that group.
	 */
	private static void save(InviteMessageDao dao, String from, String groupId, InviteMessageStatus status) {
		InviteMessage message = new InviteMessage();
		message.setFrom(from);
		message.setGroupId(groupId);
		message.setStatus(status);
		message.setTime(System.currentTimeMillis());
		dao.saveMessage(message);
	}

	/**
	 * Because the screen is built anew here, a second call shows the status as stored after an
	 * earlier accept. populateItems has Robolectric create the list's rows so that getChildAt(0)
	 * is not null. Child 0 is only the right row while exactly one record is saved.
	 */
	private static Button onlyRowButton() {
		NewFriendsMsgActivity screen = Robolectric.buildActivity(NewFriendsMsgActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.list);
		shadowOf(list).populateItems();
		return (Button) list.getChildAt(0).findViewById(R.id.user_state);
	}

	/** Taps "agree" on the only row and waits for the row to say it is accepted. */
	private static void acceptOnlyRow(InviteMessageDao dao) throws Exception {
		final Button button = onlyRowButton();
		assertEquals("同意", button.getText().toString());
		// The click's effect arrives asynchronously, so the label is polled with
		// StandInLogin.await until it reads 已接受 instead of being asserted right after the click.
		button.performClick();
		StandInLogin.await(new StandInLogin.Done() {
			public boolean done() {
				return "已接受".equals(button.getText().toString());
			}
		});
		// get(0) is the test's record only because each test saves a single message for a new
		// login.
		assertEquals(InviteMessageStatus.AGREED, dao.getMessagesList().get(0).getStatus());
	}

	@Test
	public void anAcceptedInvitationMakesTheSenderAContact() throws Exception {
		InviteMessageDao dao = login("13800000501");
		// deliverInvitation reaches the SDK's contact manager only; the row the screen lists comes
		// from the save on the next line.
		EMContactManager.getInstance().deliverInvitation("d501", "请加我");
		save(dao, "d501", null, InviteMessageStatus.BEINVITEED);

		acceptOnlyRow(dao);
		// Accepting made the sender a contact in the chat SDK's own contact list.
		assertTrue(EMContactManager.getInstance().getContactUserNames().contains("d501"));
		// A second, freshly built screen reads the stored AGREED status, so the row shows 已接受 and
		// its button is disabled.
		Button again = onlyRowButton();
		assertEquals("已接受", again.getText().toString());
		assertTrue(!again.isEnabled());
	}

	@Test
	public void anAcceptedGroupApplicationAddsTheApplicant() throws Exception {
		InviteMessageDao dao = login("13800000502");
		// A public group is created with an empty member array, so the applicant is not a member
		// until the application is accepted, and the record can carry a real group id.
		EMGroup group = EMGroupManager.getInstance().createPublicGroup("随访群", "", new String[0], true);
		save(dao, "p503", group.getGroupId(), InviteMessageStatus.BEAPPLYED);

		acceptOnlyRow(dao);
		// The group is looked up again by its id so the check reads the member list after the
		// acceptance.
		assertTrue(EMGroupManager.getInstance().getGroup(group.getGroupId()).getMembers().contains("p503"));
	}
}
