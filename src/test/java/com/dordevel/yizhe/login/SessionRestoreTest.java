package com.dordevel.yizhe.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dordevel.yizhe.login.auth.TokenManager;
import com.dordevel.yizhe.util.CommonUtils2;
import com.dordevel.yizhe.util.http.StandInLogin;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.api.RecommendReportApi;
import com.dordevel.yizhe.util.http.api.UserInfoApi;
import com.dordevel.yizhe.util.http.model.RecommendReportModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The session a login keeps (token and user in the preferences) comes back after the process
 * restarts, as the splash screen restores it, and the server accepts it.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionRestoreTest {

	@Test
	public void aLoginIsRestoredAfterARestartAndStillSignsIn() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		JSONObject reply = StandInLogin.login(activity, "13800000041");
		assertEquals(1, reply.getInt("ret"));
		String uid = reply.getString("uid");
		String pid = reply.getString("pid");
		String hxpasswd = reply.getString("hxpasswd");
		keep(activity, uid, reply.getString("token"), reply.getString("rftoken"), reply.getString("tp"), pid,
				hxpasswd);
		assertTrue(ProfileHolder.getInstance().isLoggedIn());

		restart();
		assertTrue(restore(activity));
		UserProfile profile = ProfileHolder.getInstance();
		assertTrue(profile.isLoggedIn());
		assertEquals(uid, profile.getAuthToken().getUid());
		assertEquals(pid, profile.getAuthToken().getPid());
		assertEquals("p" + uid, profile.getUserInfo().get_uid());
		assertEquals(hxpasswd, profile.getUserInfo().get_hxpasswd());

		// the restored token's cookie opens a signed-in call
		StandInLogin.Reply info = new StandInLogin.Reply();
		new UserInfoApi().loadUserInfo(activity, uid, info);
		StandInLogin.await(info);
		assertEquals(0, info.json.getInt("ret"));
		assertEquals(uid, info.json.getJSONObject("data").getString("uid"));
	}

	@Test
	public void anExpiredTokenIsRefreshedAndTheNewOneKept() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		JSONObject reply = StandInLogin.login(activity, "13800000043");
		keep(activity, reply.getString("uid"), "expired", reply.getString("rftoken"), reply.getString("tp"),
				reply.getString("pid"), reply.getString("hxpasswd"));

		// the server answers ret 12; the request forces a refresh with the refresh token
		Listener refused = new Listener();
		RecommendReportApi first = new RecommendReportApi();
		first.setLoadListener(refused);
		first.reload();
		StandInLogin.await(new StandInLogin.Done() {
			public boolean done() {
				return !ProfileHolder.getInstance().getAuthToken().getCookie().startsWith("token=expired;");
			}
		});
		assertEquals(12, refused.errorCode);

		// the new token was saved: after a restart it opens the call
		restart();
		assertTrue(restore(activity));
		Listener shown = new Listener();
		RecommendReportApi again = new RecommendReportApi();
		again.setLoadListener(shown);
		again.reload();
		StandInLogin.await(shown);
		assertEquals(0, shown.errorCode);
		assertTrue(shown.loaded);
	}

	static class Listener implements BaseRequest.LoadListener<RecommendReportModel>, StandInLogin.Done {
		int errorCode;
		boolean loaded;

		public void onLoadStart() {
		}

		public void onLoaded(int pageFlag, RecommendReportModel model) {
			loaded |= pageFlag == BaseRequest.PAGE_FLAG_FIRST;
		}

		public void onLoadError(int pageFlag, int errorCode, String msg) {
			this.errorCode = errorCode;
		}

		public boolean done() {
			return loaded || errorCode != 0;
		}
	}

	@Test
	public void afterLogoutNothingIsRestored() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		keep(activity, "7", "tk", "rf", "1", "70", "pw");
		TokenManager.logout(activity);
		assertFalse(ProfileHolder.getInstance().isLoggedIn());

		restart();
		assertFalse(restore(activity));
		assertFalse(ProfileHolder.getInstance().isLoggedIn());
	}

	/** As LoginResponseHandler keeps a login reply: the token, then LoginManager.completeLogin. */
	private static void keep(Activity activity, String uid, String token, String rftoken, String tp, String pid,
			String hxpasswd) {
		UserProfile.saveLogin(uid, token, rftoken, tp, pid, hxpasswd, CommonUtils2.getDeviceId(activity));
		new LoginManager().completeLogin(activity, uid, hxpasswd);
	}

	private static boolean restore(Activity activity) {
		final boolean[] restored = new boolean[2];
		TokenManager.restoreSession(activity, new TokenManager.TokenListener() {
			@Override
			public void onSuccess() {
				restored[0] = true;
				restored[1] = !restored[1];
			}

			@Override
			public void onFailure() {
				restored[1] = !restored[1];
			}
		});
		assertTrue("the listener is called once", restored[1]);
		return restored[0];
	}

	/** What a new process has: no profile, no current token, no user read yet. */
	private static void restart() throws Exception {
		ProfileHolder.setInstance(null);
		TokenManager.currentToken = null;
		Field users = UserInfo.class.getDeclaredField("mUserMap");
		users.setAccessible(true);
		((Map<?, ?>) users.get(null)).clear();
	}
}
