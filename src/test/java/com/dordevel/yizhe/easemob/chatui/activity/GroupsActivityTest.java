/*
 * Follows group creation from start to end. The chat account logs in on a plain host activity, two
 * contacts are put into DemoApplication's contact list, and MultiChoiceDoctorActivity picks them
 * and finishes once the group is made. GroupsActivity then lists the groups. Clicking the group
 * opens ChatActivity, and its details action opens GroupDetailsActivity. Each screen is built from
 * the intent the previous one started, so the steps must run in this order.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.easemob.chatui.ChatLogin;
import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.easemob.chatui.domain.User;
import com.dordevel.yizhe.home.MultiChoiceDoctorActivity;
import com.dordevel.yizhe.util.http.StandInLogin;
import com.easemob.chat.EMGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * "发起群聊": two contacts picked make a group through the chat stand-in, the group list shows it,
 * and its chat's details show its members.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupsActivityTest {

	@Test
	public void aGroupOfTwoPickedContactsIsCreatedAndShowsInTheGroupList() throws Exception {
		// A bare Activity serves as the context for the chat login; the returned name is the
		// user's own chat id, later expected among the group's members.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		String me = ChatLogin.login(host, "13800000521");
		Map<String, User> contacts = new HashMap<String, User>();
		for (String name : new String[] { "d521", "d522" }) {
			User user = new User();
			user.setUsername(name);
			contacts.put(name, user);
		}
		// The contact list is set before the picker is built, so the picker's rows come from these
		// two users.
		DemoApplication.getInstance().setContactList(contacts);

		final MultiChoiceDoctorActivity picker = Robolectric.buildActivity(MultiChoiceDoctorActivity.class,
				new Intent(host, MultiChoiceDoctorActivity.class).putExtra("EXTRA_REQUEST_TYPE", 17)).setup().get();
		ListView contactList = (ListView) picker.findViewById(R.id.list);
		shadowOf(contactList).populateItems();
		// Each click passes the row view, its position and its id; the two contacts are clicked at
		// positions 1 and 2.
		contactList.performItemClick(contactList.getChildAt(1), 1, 1);
		contactList.performItemClick(contactList.getChildAt(2), 2, 2);
		picker.findViewById(R.id.next_tv).performClick();
		// The group is created in the background; the picker finishing is the sign that it is
		// done, and GroupsActivity is only built after that.
		StandInLogin.await(new StandInLogin.Done() {
			public boolean done() {
				return picker.isFinishing();
			}
		});

		GroupsActivity groups = Robolectric.buildActivity(GroupsActivity.class).setup().get();
		ListView groupList = (ListView) groups.findViewById(R.id.list);
		// Adapter item 0 is the new group, while its name is drawn in child view 1, so the child
		// views are shifted by one against the adapter items.
		assertEquals(3, groupList.getAdapter().getCount());
		EMGroup group = (EMGroup) groupList.getAdapter().getItem(0);
		assertTrue(group.getMembers().contains(me));
		assertTrue(group.getMembers().contains("d521"));
		assertTrue(group.getMembers().contains("d522"));
		shadowOf(groupList).populateItems();
		assertEquals(group.getGroupName(), ((TextView) groupList.getChildAt(1).findViewById(R.id.name)).getText());

		// its chat's details show the group's members
		groupList.performItemClick(groupList.getChildAt(1), 1, 1);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(groups).getNextStartedActivity())
				.setup().get();
		// The menu action is triggered by its title, which opens GroupDetailsActivity for this
		// group.
		chat.handleMenuAction("聊天详情");
		GroupDetailsActivity details = Robolectric
				.buildActivity(GroupDetailsActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
		ListView members = (ListView) details.findViewById(R.id.list);
		// Three members are expected: the signed-in user plus d521 and d522, listed in the same
		// order as the group's member list.
		assertEquals(3, members.getAdapter().getCount());
		for (int i = 0; i < 3; i++)
			assertEquals(group.getMembers().get(i), members.getAdapter().getItem(i));
	}
}
