package com.dordevel.yizhe.util.http.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dordevel.yizhe.login.LoginManager;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.login.UserProfile;
import com.dordevel.yizhe.login.auth.Token;
import com.dordevel.yizhe.util.CommonUtils2;
import com.dordevel.yizhe.util.http.StandInLogin;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RefreshAuthTokenServiceTest {

	/** A login starts the refresh service; after 30 minutes it renews the token at the server. */
	@Test
	public void theSessionIsRenewedEveryHalfHourAfterLogin() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		JSONObject reply = StandInLogin.login(activity, "13800000161");
		// what LoginResponseHandler does with the reply
		UserProfile.saveLogin(reply.getString("uid"), reply.getString("token"), reply.getString("rftoken"),
				reply.getString("tp"), reply.getString("pid"), reply.getString("hxpasswd"),
				CommonUtils2.getDeviceId(activity));
		new LoginManager().completeLogin(activity, reply.getString("uid"), reply.getString("hxpasswd"));

		// Robolectric records started services without running them, so the intent is read back
		// here and the service is built from it by hand.
		Intent started = shadowOf(activity).getNextStartedService();
		assertEquals(RefreshAuthTokenService.class.getName(), started.getComponent().getClassName());
		ServiceController<RefreshAuthTokenService> controller = Robolectric
				.buildService(RefreshAuthTokenService.class, started).create().startCommand(0, 1);
		RefreshAuthTokenService service = controller.get();
		ShadowLooper.idleMainLooper();
		final Token token = ProfileHolder.getInstance().getToken();
		final String first = token.getAccessToken();
		assertTrue(first.startsWith("token=" + reply.getString("token") + ";"));

		// half an hour later, at the next check
		service.lastRefreshTime -= 31 * 60 * 1000L;
		ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
		// The wait polls the Token captured before the refresh, so it ends only if the refresh
		// changes that object, not if it installs a new one.
		StandInLogin.await(new StandInLogin.Done() {
			@Override
			public boolean done() {
				return !first.equals(token.getAccessToken());
			}
		});
		assertFalse(token.getAccessToken().contains("token=" + reply.getString("token") + ";"));
		controller.destroy();
	}
}
