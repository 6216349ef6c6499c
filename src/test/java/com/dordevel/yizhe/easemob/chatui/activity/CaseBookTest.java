package com.dordevel.yizhe.easemob.chatui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.login.UserProfile;
import com.dordevel.yizhe.util.http.StandInLogin;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.api.PatientNew;
import com.dordevel.yizhe.util.http.model.IDModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The case book against the server stand-in: it lists the user's cases, a tap in choose mode
 * switches the current case, and the book opens the detail of a case.
 */
@RunWith(RobolectricTestRunner.class)
public class CaseBookTest {

	/** Logs in as the app does and keeps the session. */
	public static Activity login(String phone) throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		JSONObject reply = StandInLogin.login(activity, phone);
		UserProfile.saveLogin(reply.getString("uid"), reply.getString("token"), reply.getString("rftoken"),
				reply.getString("tp"), reply.getString("pid"), reply.getString("hxpasswd"), "");
		return activity;
	}

	static class Added implements BaseRequest.LoadListener<IDModel>, StandInLogin.Done {
		String id;
		String error;

		public void onLoadStart() {
		}

		public void onLoaded(int pageFlag, IDModel model) {
			id = model.data.id;
		}

		public void onLoadError(int pageFlag, int errorCode, String msg) {
			error = msg;
		}

		public boolean done() {
			return id != null || error != null;
		}
	}

	/** A patient added through the app's own request; its id. */
	public static String addPatient(String name, String diagnosis) throws Exception {
		PatientNew request = new PatientNew();
		Added added = new Added();
		request.setLoadListener(added);
		request.addPatient(name, 1, "[\"" + diagnosis + "\"]", "", new ArrayList<String>());
		StandInLogin.await(added);
		assertEquals(null, added.error);
		return added.id;
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		T screen = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	@Test
	public void switchingTheCaseShowsTheNewOnesDetail() throws Exception {
		Activity home = login("13800000111");
		String first = addPatient("张三", "慢性肾脏病");
		String second = addPatient("李四", "2型糖尿病");

		CaseBookActivity.start(home, first, 0);
		final CaseBookActivity chooser = open(CaseBookActivity.class, shadowOf(home).getNextStartedActivity());
		final ListView cases = (ListView) chooser.findViewById(R.id.list);
		StandInLogin.await(new StandInLogin.Done() {
			public boolean done() {
				return cases.getAdapter() != null && cases.getAdapter().getCount() == 2;
			}
		});
		cases.performItemClick(cases.getAdapter().getView(1, null, cases), 1, 1);
		StandInLogin.await(new StandInLogin.Done() {
			public boolean done() {
				return chooser.isFinishing();
			}
		});
		assertEquals(second, ProfileHolder.getInstance().getAuthToken().getPid());

		CaseBookActivity.start(home, "", 0);
		CaseBookActivity book = open(CaseBookActivity.class, shadowOf(home).getNextStartedActivity());
		final ListView list = (ListView) book.findViewById(R.id.list);
		StandInLogin.await(new StandInLogin.Done() {
			public boolean done() {
				return list.getAdapter() != null && list.getAdapter().getCount() == 2;
			}
		});
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent detail = shadowOf(book).getNextStartedActivity();
		assertEquals(second, detail.getStringExtra("USER_NAME_KEY"));
		CaseMessageActivity message = open(CaseMessageActivity.class, detail);
		final TextView name = (TextView) message.findViewById(R.id.patien_name);
		StandInLogin.await(new StandInLogin.Done() {
			public boolean done() {
				return name.getText().toString().equals("病人：李四");
			}
		});
	}
}
