/*
 * Tests the app's push receiver by sending the push SDK's broadcasts to the app's own package and
 * running whatever they start. A shown push goes through a started PushWakeService, which the test
 * builds from the captured intent and runs so it can count the notifications it posts. Clicks are
 * checked by the activity they start, and a boot broadcast by the account the push SDK ends up
 * bound to. Tests empty the application's started-service queue so the intent they read is the one
 * their step caused.
 */
package com.dordevel.yizhe.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dordevel.yizhe.login.LoginManager;
import com.dordevel.yizhe.login.UserProfile;
import com.dordevel.yizhe.mine.MessageConfig;
import com.dordevel.yizhe.prefs.AppPreferences;
import com.dordevel.yizhe.util.JsonUtil;
import com.dordevel.yizhe.util.WebContainerActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class YizhePushReceiverTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * A text push, as the push SDK hands it to the app's receiver, with the user's message settings
	 * stored; the app is in the background.
	 */
	private int pushAndCountNotifications(MessageConfig config) throws Exception {
		// Stored as JSON under the logged-in user's key, which is where the service has to find
		// the settings for them to count.
		AppPreferences.getInstance(app).putString(AppPreferences.getUserKey("message_config_"),
				JsonUtil.getMapper().writeValueAsString(config));
		Intent push = new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(app.getPackageName())
				.putExtra(XGPushBaseReceiver.EXTRA_TITLE, "医者")
				.putExtra(XGPushBaseReceiver.EXTRA_CONTENT, "您的医生回复了您")
				.putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, "{\"type\":0,\"title\":\"医者\"}");
		app.sendBroadcast(push);
		// The broadcast is delivered on the main looper; idling runs the receiver before the
		// started services are read.
		ShadowLooper.idleMainLooper();
		Intent started = shadowOf(app).getNextStartedService();
		// Other services may be started first; only the intent carrying push_info is run as
		// PushWakeService.
		while (!started.hasExtra("push_info")) {
			started = shadowOf(app).getNextStartedService();
		}
		PushWakeService service = Robolectric.buildService(PushWakeService.class, started).create()
				.startCommand(0, 1).get();
		NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(manager).getAllNotifications().size();
	}

	@Test
	public void aPushInTheBackgroundShowsANotification() throws Exception {
		assertEquals(1, pushAndCountNotifications(new MessageConfig()));
	}

	@Test
	public void noNotificationOutsideTheHoursTheUserAllows() throws Exception {
		Calendar now = Calendar.getInstance();
		// Seconds since midnight to the minute: at 09:30 this is 34200.
		int second = now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60;
		MessageConfig config = new MessageConfig();
		config.setTimeMode(2);
		// Before noon the window is 86000 to 86340, late in the day; from noon it is 0 to 60, just
		// after midnight. Now always falls outside it, so the test does not depend on the hour it
		// runs.
		config.setStartSecond(second >= 43200 ? 0 : 86000);
		config.setEndSecond(second >= 43200 ? 60 : 86340);
		assertEquals(0, pushAndCountNotifications(config));
	}

	@Test
	public void aClickOnAPushWithAPageOpensThatPage() throws Exception {
		Intent click = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(app.getPackageName())
				.putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK_TYPE, XGPushBaseReceiver.FEEDBACK_CLICKED)
				.putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT,
						"{\"url\":\"http://127.0.0.1:8077/pages/notice\",\"type\":2}");
		app.sendBroadcast(click);
		ShadowLooper.idleMainLooper();
		Intent opened = null;
		// The activity may be started after the broadcast has returned, so the test polls every 20
		// ms for up to 50 tries, about one second.
		for (int i = 0; i < 50 && opened == null; i++) {
			Thread.sleep(20);
			opened = shadowOf(app).getNextStartedActivity();
		}
		assertNotNull(opened);
		assertEquals(WebContainerActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("http://127.0.0.1:8077/pages/notice", opened.getStringExtra("url"));
		assertTrue(opened.getBooleanExtra("xingeType", false));
	}

	@Test
	public void aClickOnAPushWithoutCustomContentOpensNothing() throws Exception {
		Intent click = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(app.getPackageName())
				.putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK_TYPE, XGPushBaseReceiver.FEEDBACK_CLICKED)
				.putExtra(XGPushBaseReceiver.EXTRA_TITLE, "医者");
		app.sendBroadcast(click);
		ShadowLooper.idleMainLooper();
		// A fixed wait gives a late start time to appear before its absence is asserted.
		Thread.sleep(200);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void afterARebootPushIsBoundAgainToTheLoggedInAccount() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UserProfile.saveLogin("7", "tk", "rf", "1", "70", "pw", "imei");
		new LoginManager().completeLogin(activity, "7", "pw");
		// The login starts services of its own; emptying the queue makes the next started service
		// the one the boot broadcast causes.
		while (shadowOf(app).getNextStartedService() != null) {
		}

		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
		ShadowLooper.idleMainLooper();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(PushWakeService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(PushWakeService.class, started).create().startCommand(0, 1);
		// Binding finishes off the main thread, so the test polls for up to 100 tries of 20 ms;
		// the expected account is uid 7 with a p before it.
		for (int i = 0; i < 100 && !"p7".equals(XGPushManager.boundAccount()); i++) {
			Thread.sleep(20);
		}
		assertEquals("p7", XGPushManager.boundAccount());
	}
}
