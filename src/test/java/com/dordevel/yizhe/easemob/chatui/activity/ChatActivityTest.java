package com.dordevel.yizhe.easemob.chatui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.easemob.chatui.ChatLogin;
import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.easemob.chatui.domain.User;
import com.dordevel.yizhe.launch.Screens;
import com.dordevel.yizhe.util.http.StandInLogin;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.api.ExperienceOpen;
import com.dordevel.yizhe.util.http.model.ExperiencetimeModel;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
	/**
	 * Chat id of the doctor whose trial setUp opens; conversation() reads this doctor's
	 * conversation.
	 */
	private static final String DOCTOR = "2";

	@Before
	public void setUp() throws Exception {
		// signed in at the server stand-in and the chat stand-in; the free trial with doctor 2 opened
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ChatLogin.login(activity, "13800000071");
		TrialListener trial = new TrialListener();
		ExperienceOpen open = new ExperienceOpen();
		open.setLoadListener(trial);
		open.getParams().put("doctor_id", DOCTOR);
		// reload sends the request with the params put above.
		open.reload();
		// TrialListener counts an error as done too, so setUp never waits forever on a failed
		// open, but it does not report the failure.
		StandInLogin.await(trial);
		// Cleared after the trial is open, so messages from earlier tests do not affect the
		// counts.
		EMChatManager.getInstance().deleteConversation(DOCTOR);
		EMChatManager.getInstance().deleteConversation("1");
	}

	/** The chat as the doctors list opens it (DoctorItemClickListener's extras), once the doctor's state is in. */
	private ChatActivity openChat(String doctor) throws Exception {
		// doctor 2's free trial runs (30 minutes); doctor 1 offers none
		boolean trial = DOCTOR.equals(doctor);
		// All extras are strings: enable_experience "1" and left_time "30" for doctor 2, and "0"
		// and "0" for any other doctor.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
				.putExtra("enable_experience", trial ? "1" : "0").putExtra("left_time", trial ? "30" : "0")
				.putExtra("userId", doctor)
				.putExtra("isService", "0").putExtra("name", "李秀英").putExtra("callstatus", "1");
		final ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
		StandInLogin.await(new StandInLogin.Done() {
			public boolean done() {
				return activity.enableCall != null;
			}
		});
		return activity;
	}

	/** The chat opened by tapping doctor 2 (second row; the header takes position 0) in the doctors tab. */
	private ChatActivity openFromDoctorsTab() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		final ContactlistFragment doctors = new ContactlistFragment();
		// executePendingTransactions attaches the fragment and creates its view now, rather than
		// on a later looper pass.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, doctors).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		StandInLogin.await(new StandInLogin.Done() {
			public boolean done() {
				// the network's answer, not a cached one from before the trial was opened
				return doctors.askModel != null && doctors.askModel.docs != null && doctors.askModel.docs.size() > 1
						&& doctors.askModel.docs.get(1).left_time > 0;
			}
		});
		ListView list = (ListView) doctors.getView().findViewById(R.id.list);
		// Position 2 is doctor 2's row: position 0 is the header and position 1 the first doctor.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(DOCTOR, intent.getStringExtra("userId"));
		final ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
		StandInLogin.await(new StandInLogin.Done() {
			public boolean done() {
				return activity.enableCall != null;
			}
		});
		return activity;
	}

	static class TrialListener implements BaseRequest.LoadListener<ExperiencetimeModel>, StandInLogin.Done {
		boolean done;

		public void onLoadStart() {
		}

		public void onLoaded(int pageFlag, ExperiencetimeModel model) {
			done = true;
		}

		public void onLoadError(int pageFlag, int errorCode, String msg) {
			done = true;
		}

		public boolean done() {
			return done;
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void send(Activity activity, String text) {
		((EditText) activity.findViewById(R.id.et_sendmessage)).append(text);
		// The text was appended, not set, so anything already in the box is sent along with it.
		activity.findViewById(R.id.btn_send).performClick();
		idle();
	}

	private static String text(EMMessage message) {
		// Works only for text messages; any other body type throws ClassCastException.
		return ((TextMessageBody) message.getBody()).getMessage();
	}

	private static EMConversation conversation() {
		return EMChatManager.getInstance().getConversation(DOCTOR);
	}

	@Test
	public void textsAndAnEmojiAreSentAndListedInOrder() throws Exception {
		ChatActivity activity = openFromDoctorsTab();
		send(activity, "医生您好");
		send(activity, "最近血压偏高");
		activity.findViewById(R.id.iv_emoticons_normal).performClick();
		idle();
		GridView emoji = (GridView) ((android.support.v4.view.ViewPager) activity.findViewById(R.id.vPager)).getChildAt(0);
		// The first cell of the first emoji page is clicked with a null view; the next assertion
		// shows the click still puts [微笑] into the input box.
		emoji.performItemClick(null, 0, 0);
		assertEquals("[微笑]", ((EditText) activity.findViewById(R.id.et_sendmessage)).getText().toString());
		activity.findViewById(R.id.btn_send).performClick();
		idle();

		// Three messages: the two texts and the emoji, which is sent as its text code.
		assertEquals(3, conversation().getMsgCount());
		assertEquals("医生您好", text(conversation().getMessage(0)));
		assertEquals("最近血压偏高", text(conversation().getMessage(1)));
		assertEquals("[微笑]", text(conversation().getMessage(2)));
		for (EMMessage message : conversation().getAllMessages())
			assertEquals(EMMessage.Status.SUCCESS, message.status);
		ListView list = (ListView) activity.findViewById(R.id.list);
		assertEquals(3, list.getAdapter().getCount());
		// getChildAt(0) is the first visible row, which is message 0 while all three rows fit on
		// the screen.
		TextView first = (TextView) list.getChildAt(0).findViewById(R.id.tv_chatcontent);
		assertEquals("医生您好", first.getText().toString());
		// Sending empties the input box.
		assertEquals("", ((EditText) activity.findViewById(R.id.et_sendmessage)).getText().toString());
	}

	@Test
	public void aMessageFromTheDoctorShowsAndIsMarkedRead() throws Exception {
		ChatActivity activity = openChat(DOCTOR);
		EMMessage reply = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		reply.setFrom(DOCTOR);
		reply.addBody(new TextMessageBody("按时服药，下周复查"));
		// Hands the message to the SDK as if it had arrived from doctor 2.
		EMChatManager.getInstance().deliverMessage(reply);
		idle();

		ListView list = (ListView) activity.findViewById(R.id.list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("按时服药，下周复查",
				((TextView) list.getChildAt(0).findViewById(R.id.tv_chatcontent)).getText().toString());
		// An unread count of 0 and isAcked together show that the open chat marked the message
		// read and acknowledged it.
		assertEquals(0, conversation().getUnreadMsgCount());
		assertTrue(reply.isAcked);
	}

	@Test
	public void anEmptyMessageIsNotSent() throws Exception {
		ChatActivity activity = openChat(DOCTOR);
		// Input of only spaces counts as empty, so nothing is sent.
		send(activity, "   ");
		assertEquals(0, conversation().getMsgCount());
	}

	@Test
	public void withoutTheDoctorsServiceNothingIsSent() throws Exception {
		// doctor 1 offers no trial and nothing was bought
		ChatActivity activity = openChat("1");
		// The tip is shown when the doctor's service is not available.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.chat_tip).getVisibility());
		send(activity, "医生您好");
		assertEquals(0, EMChatManager.getInstance().getConversation("1").getMsgCount());
	}

	@Test
	public void searchFindsASentMessage() throws Exception {
		ChatActivity chat = openChat(DOCTOR);
		send(chat, "血压140/90");
		send(chat, "谢谢医生");
		// Same effect as choosing the chat-details menu item.
		chat.handleMenuAction("聊天详情");
		Intent details = shadowOf(chat).getNextStartedActivity();
		SingleDetailsActivity detailsActivity = Robolectric.buildActivity(SingleDetailsActivity.class, details).setup().get();
		detailsActivity.findViewById(R.id.search_history).performClick();
		Intent search = shadowOf(detailsActivity).getNextStartedActivity();
		ChatSearchActivity searchActivity = Robolectric.buildActivity(ChatSearchActivity.class, search).setup().get();
		((EditText) searchActivity.findViewById(R.id.query)).setText("血压");
		searchActivity.findViewById(R.id.search_btn).performClick();

		ListView results = (ListView) searchActivity.findViewById(R.id.list);
		// Only one of the two sent messages contains the query.
		assertEquals(1, results.getAdapter().getCount());
		// The adapter's items are the texts of the matching messages.
		assertEquals("血压140/90", results.getAdapter().getItem(0));
	}

	@Test
	public void clearingTheHistoryEmptiesTheChat() throws Exception {
		ChatActivity chat = openChat(DOCTOR);
		send(chat, "医生您好");
		send(chat, "谢谢医生");
		chat.handleMenuAction("聊天详情");
		Intent details = shadowOf(chat).getNextStartedActivity();
		SingleDetailsActivity detailsActivity = Robolectric.buildActivity(SingleDetailsActivity.class, details).setup().get();
		// The clear button opens a confirmation screen rather than clearing at once.
		detailsActivity.findViewById(R.id.clear_all_history).performClick();
		Intent confirm = shadowOf(detailsActivity).getNextStartedActivity();
		// Confirms the clear as if OK had been tapped.
		shadowOf(detailsActivity).receiveResult(confirm, Activity.RESULT_OK, new Intent());
		// Pressing back sets the details screen's result, which the next line hands to the chat.
		detailsActivity.onBackPressed();
		// The chat clears its list only when it receives the details screen's result.
		shadowOf(chat).receiveResult(details, Activity.RESULT_OK, shadowOf(detailsActivity).getResultIntent());
		idle();

		assertEquals(0, conversation().getMsgCount());
		assertEquals(0, ((ListView) chat.findViewById(R.id.list)).getAdapter().getCount());
	}

	@Test
	public void aForwardedMessageIsSentInTheContactsChat() throws Exception {
		ChatActivity chat = openChat(DOCTOR);
		send(chat, "化验单已上传");
		ListView list = (ListView) chat.findViewById(R.id.list);
		// A long press opens the ContextMenu activity for that message.
		list.getChildAt(0).findViewById(R.id.tv_chatcontent).performLongClick();
		Intent menuIntent = shadowOf(chat).getNextStartedActivity();
		ContextMenu menu = Robolectric.buildActivity(ContextMenu.class, menuIntent).setup().get();
		menu.findViewById(R.id.forward).performClick();
		// The menu's forward result is delivered back to the chat, which then starts
		// ForwardMessageActivity.
		shadowOf(chat).receiveResult(menuIntent, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());

		// the contact is doctor 1, whose service was not bought
		User contact = new User();
		contact.setUsername("1");
		// The contact list is replaced with doctor 1 alone before the forward screen is built, so
		// that screen lists just this contact.
		DemoApplication.getInstance().setContactList(new HashMap<String, User>(Collections.singletonMap("1", contact)));
		ForwardMessageActivity forward = Robolectric
				.buildActivity(ForwardMessageActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
		final ListView contacts = (ListView) forward.findViewById(R.id.list);
		// populateItems creates the rows, so getChildAt works without a real layout pass.
		shadowOf(contacts).populateItems();
		// The row's display name arrives later than the row itself, so the test waits for it.
		Screens.waitFor(() -> "王建国".equals(
				((TextView) contacts.getChildAt(1).findViewById(R.id.name)).getText().toString()));
		contacts.performItemClick(contacts.getChildAt(1), 1, 1);
		Intent confirm = shadowOf(forward).getNextStartedActivity();
		// The confirmation screen gets its question in the msg extra.
		assertEquals("确认转发给王建国？", confirm.getStringExtra("msg"));
		shadowOf(forward).receiveResult(confirm, Activity.RESULT_OK, new Intent());
		// The forward is sent by the chat started for the chosen contact.
		Robolectric.buildActivity(ChatActivity.class, shadowOf(forward).getNextStartedActivity()).setup();
		idle();

		EMConversation target = EMChatManager.getInstance().getConversation("1");
		// Forwarding puts the message in doctor 1's conversation even though typed messages there
		// are refused (see the test without the doctor's service).
		assertEquals(1, target.getMsgCount());
		assertEquals("化验单已上传", text(target.getMessage(0)));
		assertEquals(EMMessage.Status.SUCCESS, target.getMessage(0).status);
	}
}
