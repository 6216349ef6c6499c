/*
 * Checks that a login's saved session survives a simulated process restart. keep saves a login the
 * way the app does, restart wipes the in-memory profile, current token and user cache, and restore
 * runs TokenManager.restoreSession and reports whether it succeeded. Each test then uses the
 * restored token against the server, covering a plain login, setting a password for new and
 * existing accounts, refreshing an expired token, and logout. keep must come before restart and
 * restore after it for the checks to mean anything.
 */
package com.dordevel.yizhe.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.easemob.chatui.activity.LoginActivity;
import com.dordevel.yizhe.easemob.chatui.activity.LoginActivityNewUser;
import com.dordevel.yizhe.easemob.chatui.activity.LoginActivitySetPasswd;
import com.dordevel.yizhe.launch.Screens;
import com.dordevel.yizhe.login.auth.TokenManager;
import com.dordevel.yizhe.util.CommonUtils2;
import com.dordevel.yizhe.util.http.StandInLogin;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.api.RecommendReportApi;
import com.dordevel.yizhe.util.http.api.SmsCodeRequest;
import com.dordevel.yizhe.util.http.api.UserInfoApi;
import com.dordevel.yizhe.util.http.model.RecommendReportModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import server.StandInServer;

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
		// The chat user id is the uid with a p prefix; for example, uid 42 gives p42.
		assertEquals("p" + uid, profile.getUserInfo().get_uid());
		assertEquals(hxpasswd, profile.getUserInfo().get_hxpasswd());

		// the restored token's cookie opens a signed-in call
		StandInLogin.Reply info = new StandInLogin.Reply();
		// This call needs a session. ret 0 with the same uid in data shows the server accepted the
		// restored cookie.
		new UserInfoApi().loadUserInfo(activity, uid, info);
		StandInLogin.await(info);
		assertEquals(0, info.json.getInt("ret"));
		assertEquals(uid, info.json.getJSONObject("data").getString("uid"));
	}

	/**
	 * A new account's password, then a new password for that (now existing) account: each answer's
	 * session is that account's, with its user, and is kept over a restart.
	 */
	@Test
	public void settingAPasswordKeepsTheAccountsSession() throws Exception {
		StandInServer server = Screens.server();
		String phone = "13912343001";
		Activity newUser = Robolectric.buildActivity(LoginActivityNewUser.class).setup().get();
		((TextView) newUser.findViewById(R.id.username)).setText(phone);
		newUser.findViewById(R.id.get_sms).performClick();
		Screens.waitFor(() -> server.sentCode(phone) != null);
		((TextView) newUser.findViewById(R.id.password)).setText(server.sentCode(phone));
		// The code the server sent is typed in and next is pressed, which starts the set-password
		// screen that follow builds.
		newUser.findViewById(R.id.next).performClick();
		String uid = setPassword(Screens.follow(newUser), phone, "账号注册成功，现在可以使用了！");

		StandInLogin.Reply code = new StandInLogin.Reply();
		// A fresh code is requested directly, and LoginActivitySetPasswd is then started from the
		// new-user screen with that code.
		new SmsCodeRequest().requestCodeWithHandler(newUser, phone, code);
		StandInLogin.await(code);
		LoginActivitySetPasswd.start(newUser, phone, "", server.sentCode(phone), 2);
		// The uid must match the one from registration, which shows that changing the password
		// kept the same account.
		assertEquals(uid, setPassword(Screens.follow(newUser), phone, "密码修改成功，现在可以使用了！"));
	}

	/** Saves a password on the set-password screen; the uid of the session it leaves. */
	private static String setPassword(Activity set, String phone, String toast) throws Exception {
		((TextView) set.findViewById(R.id.password_one)).setText("abc123");
		((TextView) set.findViewById(R.id.password_two)).setText("abc123");
		shadowOf(set).setCurrentFocus(set.findViewById(R.id.password_two));
		set.findViewById(R.id.next).performClick();
		assertTrue(Screens.follow(set) instanceof LoginActivity);
		// The user name arrives only after the screen's request completes, so waiting for it
		// avoids reading the profile too early.
		Screens.waitFor(() -> phone.equals(ProfileHolder.getInstance().getUserInfo().get_name()));
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		// The uid is read before restart, because restart drops the in-memory profile.
		String uid = ProfileHolder.getInstance().getAuthToken().getUid();
		restart();
		assertTrue(restore(set));
		assertTrue(ProfileHolder.getInstance().isLoggedIn());
		assertEquals(phone, ProfileHolder.getInstance().getUserInfo().get_name());
		return uid;
	}

	@Test
	public void anExpiredTokenIsRefreshedAndTheNewOneKept() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		JSONObject reply = StandInLogin.login(activity, "13800000043");
		// The access token is saved as expired while the refresh token from the reply is kept as
		// it came.
		keep(activity, reply.getString("uid"), "expired", reply.getString("rftoken"), reply.getString("tp"),
				reply.getString("pid"), reply.getString("hxpasswd"));

		// the server answers ret 12; the request forces a refresh with the refresh token
		Listener refused = new Listener();
		RecommendReportApi first = new RecommendReportApi();
		first.setLoadListener(refused);
		first.reload();
		StandInLogin.await(new StandInLogin.Done() {
			public boolean done() {
				// A cookie starting with token=expired; means the stored token is still the bad
				// one. The wait ends once a refreshed token has replaced it.
				return !ProfileHolder.getInstance().getAuthToken().getCookie().startsWith("token=expired;");
			}
		});
		// The first request itself is still reported as failed with code 12, even though a refresh
		// followed.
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

	/**
	 * Records the last error code and whether a first page loaded, and done holds once either has
	 * happened. An error code of 0 counts as no error, so a request failing with 0 would leave
	 * done false.
	 */
	static class Listener implements BaseRequest.LoadListener<RecommendReportModel>, StandInLogin.Done {
		int errorCode;
		boolean loaded;

		public void onLoadStart() {
		}

		public void onLoaded(int pageFlag, RecommendReportModel model) {
			// The |= keeps loaded true once a first page has arrived, whatever comes afterwards.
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
		// No server checks these values here. Logout must clear whatever keep stored.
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
		// Slot 0 records success. Slot 1 flips on every callback, so it ends true only after an
		// odd number of calls; asserting it catches a listener that was never called or was called
		// twice.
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
		// The callback must have run before restoreSession returns, because the flags are read
		// right after it.
		assertTrue("the listener is called once", restored[1]);
		return restored[0];
	}

	/** What a new process has: no profile, no current token, no user read yet. */
	private static void restart() throws Exception {
		// Clears the static state a fresh process would not have. Preferences stay, so only what
		// was saved can come back.
		ProfileHolder.setInstance(null);
		TokenManager.currentToken = null;
		// mUserMap is a private static map, reached by reflection and cleared so that no cached
		// user can hide a failed restore.
		Field users = UserInfo.class.getDeclaredField("mUserMap");
		users.setAccessible(true);
		((Map<?, ?>) users.get(null)).clear();
	}
}
