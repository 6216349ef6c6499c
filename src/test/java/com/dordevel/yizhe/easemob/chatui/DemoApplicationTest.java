/*
 * Tests DemoApplication as the manifest's application: its singleton and startup work, ending a
 * chat session through logout, and exitApp closing every activity it was given. The Callback
 * helper records onSuccess in a shared boolean array at its own index, so one array shows which of
 * several callbacks fired.
 */
package com.dordevel.yizhe.easemob.chatui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.nostra13.universalimageloader.core.ImageLoader;

@RunWith(RobolectricTestRunner.class)
public class DemoApplicationTest {

	@Test
	public void manifestStartsTheApplicationWithImageLoaderAndPreferences() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof DemoApplication);
		assertSame(RuntimeEnvironment.getApplication(), DemoApplication.getInstance());
		assertTrue(ImageLoader.getInstance().isInited());
		// Round-trips a boolean through the app's preferences; the read passes false as its
		// default, so a true result proves the written value was stored.
		DemoApplication.getInstance().getPreferences().setValue("m2_env_test", true);
		assertTrue(DemoApplication.getInstance().getPreferences().getBoolean("m2_env_test", false));
	}

	@Test
	public void logoutEndsTheChatSessionAndCallsBack() {
		DemoApplication app = DemoApplication.getInstance();
		final boolean[] called = new boolean[2];
		// Callback slot 0 records the login and slot 1 the logout.
		EMChatManager.getInstance().login("p42", "pw", new Callback(called, 0));
		app.setUserName("p42");
		app.setPassword("pw");
		assertTrue(ChatAccount.getInstance().isLoggedIn());
		assertEquals("p42", ChatAccount.getInstance().getHxUserId());

		app.logout(new Callback(called, 1));
		// Checked as soon as logout returns, so the logout callback has to fire synchronously
		// here.
		assertTrue(called[1]);
		assertFalse(ChatAccount.getInstance().isLoggedIn());
		// Logout clears the password but keeps the user name.
		assertNull(app.getPassword());
		assertEquals("p42", app.getUserName());
	}

	@Test
	public void exitAppFinishesEveryActivityAdded() {
		Activity first = Robolectric.buildActivity(Activity.class).setup().get();
		Activity second = Robolectric.buildActivity(Activity.class).setup().get();
		// exitApp finishes only the activities that were passed to addActivity.
		DemoApplication.getInstance().addActivity(first);
		DemoApplication.getInstance().addActivity(second);
		DemoApplication.getInstance().exitApp();
		assertTrue(first.isFinishing());
		assertTrue(second.isFinishing());
	}

	static class Callback implements EMCallBack {
		final boolean[] called;
		final int index;

		Callback(boolean[] called, int index) {
			this.called = called;
			this.index = index;
		}

		public void onSuccess() {
			called[index] = true;
		}

		public void onError(int code, String message) {
		}

		public void onProgress(int progress, String status) {
		}
	}
}
