package com.dordevel.yizhe.util.http;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.util.http.api.LoginApi;
import com.dordevel.yizhe.util.http.api.SmsCodeRequest;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import server.StandInServer;

/**
 * Test helper: the server stand-in behind the app's test-environment switch, the app's own SMS
 * code and login calls against it, and a wait for loopj's replies on the main looper.
 */
public class StandInLogin {

	public static StandInServer server() throws Exception {
		StandInServer server = StandInServer.start();
		DemoApplication.getInstance().getPreferences().setValue("m2_env_test", true);
		return server;
	}

	/** Runs the main looper until done() or 20 s. */
	public static void await(Done done) throws InterruptedException {
		// Each pass idles the looper and then sleeps 10 ms, so a reply ready after 150 ms is seen
		// on about the 15th pass. If no reply comes, the assertion below fails after 20 s.
		long end = System.currentTimeMillis() + 20000;
		while (!done.done() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("no reply from the server stand-in", done.done());
	}

	public interface Done {
		boolean done();
	}

	/** Keeps the JSON reply, or notes a failure. */
	public static class Reply extends JsonHttpResponseHandler implements Done {
		public JSONObject json;
		public boolean failed;

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			json = response;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			failed = true;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			failed = true;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
			failed = true;
		}

		public boolean done() {
			// A 2xx reply that is not a JSON object, such as an array, sets neither field, because
			// only the object form of onSuccess is overridden. In that case await times out.
			return json != null || failed;
		}
	}

	/** An SMS code, then the login with it, as LoginActivity sends them; the login reply. */
	public static JSONObject login(Activity activity, String phone) throws Exception {
		StandInServer server = server();
		Reply code = new Reply();
		new SmsCodeRequest().requestCodeWithHandler(activity, phone, code);
		await(code);
		Reply login = new Reply();
		new LoginApi().login(activity, phone, server.sentCode(phone), login);
		await(login);
		return login.json;
	}
}
