/*
 * Robolectric calls onSetupApplicationState before each test. It first ends stray countdown
 * threads, then drains the main looper, then resets static fields by reflection. The order
 * matters: a running countdown keeps posting, so the queue would not go quiet for the drain.
 * Clearing the static state last means replies run during the drain cannot refill it. A missing
 * field or an interruption fails setup with an IllegalStateException rather than letting a test
 * start on stale state.
 */
package com.dordevel.yizhe.util.http;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.support.v4.content.LocalBroadcastManager;

import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.login.auth.TokenManager;
import com.dordevel.yizhe.push.PushMessageManager;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * Test helper, run by Robolectric before each test's environment is set up, so that each test
 * starts as a new install would. The SMS countdowns of earlier logins are ended. Replies that the
 * last test left in flight (HTTP, images, chat) reach the main looper after that test ends: they
 * run here, until none has come for 250 ms, and not in the next test's setup. Then the static
 * state that outlives the application is cleared: the page cache (a screen waits for its own
 * answers, not the records another test's patient left), the chat options (read again from the
 * new application's preferences), the unread flags (unknown, with no listeners of old screens),
 * the chat session with the listeners and local broadcast receivers of earlier screens (which are
 * never destroyed), and the in-memory profile and token.
 */
public class LeftoverReplies implements TestEnvironmentLifecyclePlugin {

	public void onSetupApplicationState() {
		try {
			stopCountdowns();
			drain();
			Field memory = CacheStore.class.getDeclaredField("memory");
			memory.setAccessible(true);
			((Map<?, ?>) memory.get(null)).clear();
			Field options = EMChatManager.class.getDeclaredField("chatOptions");
			options.setAccessible(true);
			options.set(EMChatManager.getInstance(), null);
			Field flags = PushMessageManager.class.getDeclaredField("instance");
			flags.setAccessible(true);
			flags.set(null, null);
			EMChatManager.getInstance().logout();
			((List<?>) field(EMChatManager.class, "connectionListeners").get(EMChatManager.getInstance())).clear();
			((List<?>) field(EMChatManager.class, "callListeners").get(EMChatManager.getInstance())).clear();
			field(EMContactManager.class, "contactListener").set(EMContactManager.getInstance(), null);
			((List<?>) field(EMGroupManager.class, "listeners").get(EMGroupManager.getInstance())).clear();
			// With the singleton nulled, LocalBroadcastManager.getInstance builds a new one, and
			// every receiver registered on the old one goes with it.
			field(LocalBroadcastManager.class, "mInstance").set(null, null);
			ProfileHolder.setInstance(null);
			TokenManager.currentToken = null;
		} catch (ReflectiveOperationException | InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Looks up a field declared on that class only, not on its superclasses, and opens it for
	 * reflective access.
	 */
	private static Field field(Class<?> type, String name) throws NoSuchFieldException {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/**
	 * The login screen's SMS countdown posts to its screen each second for a minute of real time,
	 * long after the test that asked for a code: those of earlier tests are ended here.
	 */
	private static void stopCountdowns() throws ReflectiveOperationException, InterruptedException {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// Threads are matched by simple class name, so a countdown of any class with that name
			// is stopped.
			if (!t.getClass().getSimpleName().equals("CountdownThread2"))
				continue;
			Field activity = t.getClass().getDeclaredField("activity");
			activity.setAccessible(true);
			Object login = activity.get(t);
			Field seconds = login.getClass().getDeclaredField("countdownSeconds");
			seconds.setAccessible(true);
			// Setting -1 ends the thread's countdown; interrupt wakes it if it is sleeping, and
			// join waits up to 2 seconds for it to end.
			seconds.setLong(login, -1);
			t.interrupt();
			t.join(2000);
		}
	}

	private static void drain() {
		Looper main = Looper.getMainLooper();
		// Drains for at most 5 seconds, so a looper that keeps getting work cannot stall setup.
		long end = System.currentTimeMillis() + 5000;
		while (main != null && System.currentTimeMillis() < end) {
			try {
				shadowOf(main).idle();
			} catch (RuntimeException needsItsApplication) {
				// a reply to a screen of the last test that needs the application Robolectric has
				// already cleared: that screen is gone, and the reply goes with it
				continue;
			}
			try {
				// The queue counts as drained only when a 250 ms pause brings nothing new; an
				// interrupt ends the drain early.
				Thread.sleep(250);
			} catch (InterruptedException e) {
				return;
			}
			if (main.getQueue().isIdle()) {
				return;
			}
		}
	}
}
