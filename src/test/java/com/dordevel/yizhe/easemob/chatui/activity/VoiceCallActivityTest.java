/*
 * Drives one outgoing call in VoiceCallActivity under Robolectric, from connected to hung up. A
 * logged-in host activity starts the call screen with a username extra, and the main looper is
 * idled so the screen's posted state changes land before each check. After hang-up the call record
 * is read back from the callee's conversation. A second call screen is then opened and backed out
 * of, to show that the destroyed first screen adds nothing more to the first conversation.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.easemob.chatui.ChatLogin;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * An outgoing voice call through the chat stand-in: connecting, connected, accepted, hung up, and
 * the call record left in the chat with the callee.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceCallActivityTest {

	@Test
	public void anOutgoingCallGoesThroughItsStatesToHangUpAndLeavesItsRecord() throws Exception {
		Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
		// The chat session is logged in first, on a plain host activity that serves only as the
		// Intent's context.
		ChatLogin.login(chat, "13800000511");
		ActivityController<VoiceCallActivity> controller = Robolectric.buildActivity(VoiceCallActivity.class,
				new Intent(chat, VoiceCallActivity.class).putExtra("username", "d511")).setup();
		VoiceCallActivity call = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("通话中...", call.stateText.getText().toString());

		call.findViewById(R.id.btn_hangup_call).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("挂断...", call.stateText.getText().toString());
		// The screen finishes only after a delay, so the clock is advanced 300 ms before
		// isFinishing is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue(call.isFinishing());

		EMMessage record = EMChatManager.getInstance().getConversation("d511").getLastMessage();
		assertEquals(EMMessage.Direct.SEND, record.direct);
		// Only the prefix is checked because the duration that follows it varies from run to run.
		assertTrue(((TextMessageBody) record.getBody()).getMessage().startsWith("通话时长 "));

		// the closed screen takes no part in the next call
		controller.destroy();
		VoiceCallActivity next = Robolectric.buildActivity(VoiceCallActivity.class,
				new Intent(chat, VoiceCallActivity.class).putExtra("username", "d512")).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		next.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		// assertSame compares identity: if the destroyed screen had appended another record to
		// this conversation, the last message would be a different object.
		assertSame(record, EMChatManager.getInstance().getConversation("d511").getLastMessage());
	}
}
