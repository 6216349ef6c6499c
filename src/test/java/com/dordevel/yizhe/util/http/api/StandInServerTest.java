package com.dordevel.yizhe.util.http.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.dordevel.yizhe.login.UserProfile;
import com.dordevel.yizhe.util.http.StandInLogin;
import com.dordevel.yizhe.util.http.model.BaseModel;
import com.dordevel.yizhe.util.http.model.NormAddDrugRemindModel;
import com.dordevel.yizhe.util.http.model.NormHaveMedicineRemindModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * The app's own calls against the server stand-in behind the test-environment switch: the SMS
 * code login, and what one call stores another lists back.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInServerTest {

	/** Keeps what a BaseRequest reports. */
	static class Listener<T extends BaseModel> implements BaseRequest.LoadListener<T>, StandInLogin.Done {
		T model;
		String error;

		public void onLoadStart() {
		}

		public void onLoaded(int pageFlag, T m) {
			model = m;
		}

		public void onLoadError(int pageFlag, int errorCode, String msg) {
			error = errorCode + " " + msg;
		}

		public boolean done() {
			return model != null || error != null;
		}
	}

	@Test
	public void onlyTheCodeTheServerSentLogsIn() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		StandInServer server = StandInLogin.server();
		String phone = "13800000051";
		StandInLogin.Reply sent = new StandInLogin.Reply();
		new SmsCodeRequest().requestCodeWithHandler(activity, phone, sent);
		StandInLogin.await(sent);
		assertEquals(1, sent.json.getInt("ret"));
		String code = server.sentCode(phone);

		StandInLogin.Reply wrong = new StandInLogin.Reply();
		new LoginApi().login(activity, phone, code.equals("123456") ? "654321" : "123456", wrong);
		StandInLogin.await(wrong);
		assertNotEquals(1, wrong.json.optInt("ret", 1));
		assertEquals("", wrong.json.optString("token"));

		StandInLogin.Reply right = new StandInLogin.Reply();
		new LoginApi().login(activity, phone, code, right);
		StandInLogin.await(right);
		assertEquals(1, right.json.getInt("ret"));
		assertFalse(right.json.getString("token").isEmpty());
		assertFalse(right.json.getString("rftoken").isEmpty());

		// a code is spent by the login it opened
		StandInLogin.Reply again = new StandInLogin.Reply();
		new LoginApi().login(activity, phone, code, again);
		StandInLogin.await(again);
		assertNotEquals(1, again.json.optInt("ret", 1));
	}

	@Test
	public void aMedicineReminderAddedIsListed() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		JSONObject reply = StandInLogin.login(activity, "13800000052");
		UserProfile.saveLogin(reply.getString("uid"), reply.getString("token"), reply.getString("rftoken"),
				reply.getString("tp"), reply.getString("pid"), reply.getString("hxpasswd"), "");

		AddDrugRemindRequest add = new AddDrugRemindRequest();
		add.getParams().b("name", "阿司匹林");
		add.getParams().b("note", "饭后");
		add.getParams().b("time", "08:00，20:00");
		Listener<NormAddDrugRemindModel> added = new Listener<NormAddDrugRemindModel>();
		add.setLoadListener(added);
		add.reload();
		StandInLogin.await(added);
		assertNull(added.error);

		HaveMedicineRemindRequest list = new HaveMedicineRemindRequest();
		Listener<NormHaveMedicineRemindModel> listed = new Listener<NormHaveMedicineRemindModel>();
		list.setLoadListener(listed);
		list.reload();
		StandInLogin.await(listed);
		assertNull(listed.error);
		assertEquals(1, listed.model.list.size());
		NormHaveMedicineRemindModel.HaveMedicineRemind remind = listed.model.list.get(0);
		assertEquals(added.model.id, String.valueOf(remind.id));
		assertEquals("阿司匹林", remind.name);
		assertEquals("08:00，20:00", remind.time);
	}

	@Test
	public void aCallWithoutTheSessionIsRefused() throws Exception {
		Robolectric.buildActivity(Activity.class).setup();
		StandInLogin.server();
		UserProfile.saveLogin("1", "not-a-token", "rf", "1", "", "", "");
		HaveMedicineRemindRequest list = new HaveMedicineRemindRequest();
		Listener<NormHaveMedicineRemindModel> listed = new Listener<NormHaveMedicineRemindModel>();
		list.setLoadListener(listed);
		list.reload();
		StandInLogin.await(listed);
		assertNull(listed.model);
		assertEquals(12, Integer.parseInt(listed.error.split(" ")[0]));
	}
}
