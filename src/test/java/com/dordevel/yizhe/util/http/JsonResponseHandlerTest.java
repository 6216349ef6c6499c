/*
 * Makes a signed-in ChangePhoneApi call to StandInLogin's server with the profile cleared, and
 * waits on the Reply handler until it holds the JSON answer.
 */
package com.dordevel.yizhe.util.http;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.util.http.api.ChangePhoneApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A signed-in call made with no session is answered ret 12 (token expired); with no token to
 * refresh, the reply still reaches the caller's handler.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonResponseHandlerTest {

	@Test
	public void ret12WithoutASessionReachesTheCaller() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		StandInLogin.server();
		// Clearing the profile makes sure no session from an earlier test is sent, so the server's
		// answer is the ret 12 the assert expects.
		ProfileHolder.setInstance(null);

		StandInLogin.Reply reply = new StandInLogin.Reply();
		new ChangePhoneApi().changePhone(activity, "13800000045", "123456", "", "", reply);
		StandInLogin.await(reply);
		assertEquals(12, reply.json.getInt("ret"));
	}
}
