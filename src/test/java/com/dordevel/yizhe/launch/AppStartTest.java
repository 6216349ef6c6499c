/*
 * Runs the app from its launcher intent through the guide, login and main screens using Screens,
 * and checks which activity each step starts. Before each test, setUp starts the test server and
 * logs the chat client out, so no test begins with a session left over from an earlier one.
 */
package com.dordevel.yizhe.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.easemob.chatui.activity.LoginActivity;
import com.dordevel.yizhe.easemob.chatui.activity.MainActivity;
import com.easemob.chat.EMChatManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import server.StandInServer;

/**
 * The start of the app from the launcher, with the server stand-in. The first test is the README's
 * run: mvn -q test -Dtest=AppStartTest#firstRunGuideLoginMain prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = Screens.server();
		EMChatManager.getInstance().logout();
	}

	@Test
	public void firstRunGuideLoginMain() throws Exception {
		Activity splash = Screens.launch();
		System.out.println(Screens.shows(splash));
		Activity guide = Screens.follow(splash);
		assertTrue(guide instanceof WelcomeActivity);
		System.out.println(Screens.shows(guide));
		((ViewPager) guide.findViewById(R.id.guidePages)).setCurrentItem(2);
		Screens.waitFor(() -> guide.findViewById(R.id.visite_make_pics) != null);
		guide.findViewById(R.id.visite_make_pics).performClick();
		Activity login = Screens.follow(guide);
		assertTrue(login instanceof LoginActivity);
		System.out.println(Screens.shows(login));
		Screens.logIn(server, "13800000001", login);
		Activity main = Screens.follow(login);
		assertTrue(main instanceof MainActivity);
		// Idling one second of main-looper time lets work that MainActivity posted show up before
		// its texts are printed.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		System.out.println(Screens.shows(main));
	}

	@Test
	public void emptyPhoneOrWrongCodeStaysOnLogin() throws Exception {
		Activity login = Screens.follow(Screens.launchNotFirstRun());
		((TextView) login.findViewById(R.id.username)).setText("");
		login.findViewById(R.id.login_button).performClick();
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		String phone = "13800000002";
		((TextView) login.findViewById(R.id.username)).setText(phone);
		login.findViewById(R.id.get_sms).performClick();
		Screens.waitFor(() -> server.sentCode(phone) != null);
		// the code request's own reply shows a toast too: the login's answer is to come after it
		Screens.waitFor(() -> ShadowToast.shownToastCount() > 1);
		((TextView) login.findViewById(R.id.password)).setText("x" + server.sentCode(phone));
		login.findViewById(R.id.login_button).performClick();
		Screens.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		// No next screen was started, which means the login did not go through.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void restartWithStoredSessionSkipsLogin() throws Exception {
		Activity login = Screens.follow(Screens.launchNotFirstRun());
		Screens.logIn(server, "13800000003", login);
		// Following the login takes its started main screen. The second launch then starts from
		// the splash with the stored session and must go straight to MainActivity.
		Screens.follow(login);
		Activity next = Screens.follow(Screens.launch());
		// The class name is the failure message, so a failure shows which screen came up instead.
		assertTrue(next.getClass().getName(), next instanceof MainActivity);
	}
}
