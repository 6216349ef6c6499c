package com.dordevel.yizhe.easemob.chatui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.easemob.chatui.ChatLogin;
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

	private static EMMessage text(EMMessage message, String text, long time) {
		message.addBody(new TextMessageBody(text));
		message.setMsgTime(time);
		return message;
	}

	@Test
	public void twoConversationsShowNewestFirstAndDeletingOneRemovesIt() throws Exception {
		StandInLogin.server();
		// the reminder service MainActivity binds, as the system would hand it over
		Application app = RuntimeEnvironment.getApplication();
		MessageRemindService service = Robolectric.buildService(MessageRemindService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MessageRemindService.class),
				service.onBind(new Intent(app, MessageRemindService.class)));
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		ChatLogin.login(main, "13800000531");
		EMMessage fromDoctor = text(EMMessage.createReceiveMessage(EMMessage.Type.TXT), "复查时间到了", 1000);
		fromDoctor.setFrom("d531");
		EMChatManager.getInstance().deliverMessage(fromDoctor);
		EMMessage toDoctor = text(EMMessage.createSendMessage(EMMessage.Type.TXT), "好的", 2000);
		toDoctor.setReceipt("d532");
		EMChatManager.getInstance().sendMessage(toDoctor, null);
		controller.pause().resume();

		final DynamicStateFragment tab = main.dynamicStatesFragment;
		final ListView list = (ListView) tab.getView().findViewById(R.id.list);
		shadowOf(list).populateItems();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("d532", ((EMConversation) list.getAdapter().getItem(0)).getUserName());
		assertEquals("好的", ((TextView) list.getChildAt(0).findViewById(R.id.message)).getText().toString());
		assertEquals("复查时间到了", ((TextView) list.getChildAt(1).findViewById(R.id.message)).getText().toString());
		// the doctor's message is still unread
		assertEquals("1", ((TextView) list.getChildAt(1).findViewById(R.id.unread_msg_number)).getText().toString());

		tab.onContextItemSelected(new RoboMenuItem(R.id.delete_message) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(list.getChildAt(0), 0, 0);
			}
		});
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("d531", ((EMConversation) list.getAdapter().getItem(0)).getUserName());
		assertFalse(EMChatManager.getInstance().getAllConversations().containsKey("d532"));
		controller.pause().stop().destroy();
	}
}
