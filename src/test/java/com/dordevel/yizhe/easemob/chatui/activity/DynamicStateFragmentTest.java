/*
 * Drives the main screen's conversation tab through EMChatManager. A signed-in MainActivity is
 * built with the reminder service bound, messages are delivered or sent, and a pause and resume
 * brings them into the tab's list. The first test checks the order by last message time, the
 * unread badge, and the context-menu delete, which must remove the conversation from both the
 * adapter and EMChatManager. The second checks that sender ids show as doctor names from the
 * server and that the query field filters by those names. Both wait with Screens.waitFor, because
 * the names arrive asynchronously.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.easemob.chatui.ChatLogin;
import com.dordevel.yizhe.launch.Screens;
import com.dordevel.yizhe.service.MessageRemindService;
import com.dordevel.yizhe.util.http.StandInLogin;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The conversation tab: the chats kept by the chat stand-in, newest last message first, and the
 * long-press delete.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicStateFragmentTest {

	/**
	 * Adds a text body and a timestamp to the message and returns the same instance, so creation
	 * and setup fit in one expression; the times 1000 and 2000 used below decide the list order.
	 */
	private static EMMessage text(EMMessage message, String text, long time) {
		message.addBody(new TextMessageBody(text));
		message.setMsgTime(time);
		return message;
	}

	/** The main screen, signed in at the server stand-in and the chat stand-in. */
	private static ActivityController<MainActivity> signedIn(String phone) throws Exception {
		StandInLogin.server();
		// the reminder service MainActivity binds, as the system would hand it over
		Application app = RuntimeEnvironment.getApplication();
		// The service is created directly and its binder registered for its component, so when
		// MainActivity calls bindService during setup the shadow application hands back this
		// binder.
		MessageRemindService service = Robolectric.buildService(MessageRemindService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MessageRemindService.class),
				service.onBind(new Intent(app, MessageRemindService.class)));
		// setup() takes the activity through create, start and resume, so the tab's views exist
		// before ChatLogin signs the chat account in on it.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		ChatLogin.login(controller.get(), phone);
		return controller;
	}

	/**
	 * Reads the name cell of a row that is already laid out; populateItems must run first, or
	 * getChildAt has no row to return.
	 */
	private static String name(ListView list, int row) {
		return ((TextView) list.getChildAt(row).findViewById(R.id.name)).getText().toString();
	}

	@Test
	public void twoConversationsShowNewestFirstAndDeletingOneRemovesIt() throws Exception {
		ActivityController<MainActivity> controller = signedIn("13800000531");
		MainActivity main = controller.get();
		EMMessage fromDoctor = text(EMMessage.createReceiveMessage(EMMessage.Type.TXT), "复查时间到了", 1000);
		fromDoctor.setFrom("d531");
		// One conversation is opened by an incoming message from d531 at time 1000, the other by
		// an outgoing message to d532 at time 2000.
		EMChatManager.getInstance().deliverMessage(fromDoctor);
		EMMessage toDoctor = text(EMMessage.createSendMessage(EMMessage.Type.TXT), "好的", 2000);
		toDoctor.setReceipt("d532");
		EMChatManager.getInstance().sendMessage(toDoctor, null);
		// Pausing and resuming the activity is what brings the two new conversations into the
		// tab's list before it is read.
		controller.pause().resume();

		final DynamicStateFragment tab = main.dynamicStatesFragment;
		final ListView list = (ListView) tab.getView().findViewById(R.id.list);
		// populateItems lays out the rows so that getChildAt returns views; without it the list
		// has no child views to inspect.
		shadowOf(list).populateItems();
		assertEquals(2, list.getAdapter().getCount());
		// d532's conversation holds the later message (2000 against 1000), so it comes first even
		// though it was created second.
		assertEquals("d532", ((EMConversation) list.getAdapter().getItem(0)).getUserName());
		assertEquals("好的", ((TextView) list.getChildAt(0).findViewById(R.id.message)).getText().toString());
		assertEquals("复查时间到了", ((TextView) list.getChildAt(1).findViewById(R.id.message)).getText().toString());
		// the doctor's message is still unread
		assertEquals("1", ((TextView) list.getChildAt(1).findViewById(R.id.unread_msg_number)).getText().toString());

		// The delete item is built by hand with getMenuInfo overridden to point at row 0, as a
		// long-press context menu would supply; the fragment picks the conversation from that
		// position.
		tab.onContextItemSelected(new RoboMenuItem(R.id.delete_message) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(list.getChildAt(0), 0, 0);
			}
		});
		// Deleting row 0 (d532) leaves only d531, and the assertion below shows the conversation
		// is gone from EMChatManager as well, not only from the adapter.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("d531", ((EMConversation) list.getAdapter().getItem(0)).getUserName());
		assertFalse(EMChatManager.getInstance().getAllConversations().containsKey("d532"));
		// Tearing the activity down at the end unregisters what it registered.
		controller.pause().stop().destroy();
	}

	@Test
	public void doctorsWhoWroteShowByNameAndAreFoundByName() throws Exception {
		ActivityController<MainActivity> controller = signedIn("13800000532");
		// doctors 1 (王建国) and 2 (李秀英) of the server stand-in write
		EMMessage first = text(EMMessage.createReceiveMessage(EMMessage.Type.TXT), "请按时服药", 1000);
		// The senders use the ids 1 and 2, which the server knows as doctors, so the tab can show
		// their names instead of the ids.
		first.setFrom("1");
		EMChatManager.getInstance().deliverMessage(first);
		// Idling the main looper after each delivery lets the work posted for one message finish
		// before the next one arrives.
		shadowOf(Looper.getMainLooper()).idle();
		EMMessage second = text(EMMessage.createReceiveMessage(EMMessage.Type.TXT), "下周复查", 2000);
		second.setFrom("2");
		EMChatManager.getInstance().deliverMessage(second);
		shadowOf(Looper.getMainLooper()).idle();
		controller.pause().resume();

		final DynamicStateFragment tab = controller.get().dynamicStatesFragment;
		final ListView list = (ListView) tab.getView().findViewById(R.id.list);
		shadowOf(list).populateItems();
		// The names come in asynchronously, so the check waits until row 0 shows doctor 2 (the
		// later message, at 2000) and row 1 shows doctor 1.
		Screens.waitFor(() -> name(list, 0).equals("李秀英") && name(list, 1).equals("王建国"));
		((EditText) tab.getView().findViewById(R.id.query)).setText("王建国");
		// Typing a name filters the list, and the filtered result is published later, hence the
		// wait; doctor 1's name leaves only conversation "1".
		Screens.waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("1", ((EMConversation) list.getAdapter().getItem(0)).getUserName());
		((EditText) tab.getView().findViewById(R.id.query)).setText("李秀英");
		Screens.waitFor(() -> list.getAdapter().getCount() == 1
				&& "2".equals(((EMConversation) list.getAdapter().getItem(0)).getUserName()));
		controller.pause().stop().destroy();
	}
}
