/*
 * Checks how MainActivity ties in background work. The push account is bound on login and unbound
 * on logout, and the bound MessageRemindService fetches the server's unread flags and reports to
 * its callbacks. The helpers do what the app does elsewhere: login saves the session and completes
 * it through LoginManager, addPatient creates a patient through PatientNew, remindService
 * registers the service binder for bindService, and reminderPush sends a push broadcast while
 * MainActivity is the top task. Work that crosses threads is awaited by polling a condition with
 * StandInLogin.await, and closeMain destroys main after each test.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.dordevel.yizhe.login.LoginManager;
import com.dordevel.yizhe.login.UserProfile;
import com.dordevel.yizhe.push.PushMessageManager;
import com.dordevel.yizhe.service.MessageRemindService;
import com.dordevel.yizhe.service.RemindCallback;
import com.dordevel.yizhe.service.RemindService;
import com.dordevel.yizhe.util.BroadcastHelper;
import com.dordevel.yizhe.util.CommonUtils2;
import com.dordevel.yizhe.util.http.StandInLogin;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.api.PatientNew;
import com.dordevel.yizhe.util.http.model.IDModel;
import com.dordevel.yizhe.util.http.model.MessageNewModel;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Map;

/** The background side as MainActivity joins it: push binding on login and logout, the remind service. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityServicesTest {

	/**
	 * The application context that the helpers share for broadcasts, service intents and system
	 * services.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set only by the tests that build MainActivity; closeMain tears it down only when it was
	 * built.
	 */
	private ActivityController<MainActivity> main;

	/** Main goes away at the end, with the receivers and listeners it registered. */
	@After
	public void closeMain() {
		if (main != null) {
			main.pause().stop().destroy();
		}
	}

	/** A login at the server stand-in, kept as LoginResponseHandler keeps it; the uid. */
	private String login(Activity activity, String phone) throws Exception {
		// The reply fields are saved in the order saveLogin takes them, with the device id last;
		// completeLogin then signs the chat side in with hxpasswd.
		JSONObject reply = StandInLogin.login(activity, phone);
		String uid = reply.getString("uid");
		UserProfile.saveLogin(uid, reply.getString("token"), reply.getString("rftoken"), reply.getString("tp"),
				reply.getString("pid"), reply.getString("hxpasswd"), CommonUtils2.getDeviceId(activity));
		new LoginManager().completeLogin(activity, uid, reply.getString("hxpasswd"));
		return uid;
	}

	/** The remind service, as the host hands it to MainActivity's bindService. */
	private RemindService remindService() {
		MessageRemindService service = Robolectric.buildService(MessageRemindService.class).create().get();
		// The binder is registered before MainActivity is built, so the shadow delivers it when
		// main binds; the same binder becomes the AIDL interface, so callbacks land on the very
		// service main uses.
		IBinder binder = service.onBind(new Intent(app, MessageRemindService.class));
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MessageRemindService.class),
				binder);
		return RemindService.Stub.asInterface(binder);
	}

	/** A new patient of the logged-in user at the server stand-in, as AddPatientActivity adds it; its id. */
	private String addPatient(String name) throws Exception {
		// A one-element array lets the anonymous listener hand the id back; null means the reply
		// has not arrived yet, and await polls for it.
		final String[] added = new String[1];
		PatientNew patient = new PatientNew();
		patient.setLoadListener(new BaseRequest.LoadListener<IDModel>() {
			public void onLoadStart() {
			}

			public void onLoadError(int pageflag, int errCode, String errMsg) {
			}

			public void onLoaded(int pageflag, IDModel model) {
				added[0] = model.data.id;
			}
		});
		patient.addPatient(name, 2, "[]", "", null);
		StandInLogin.await(new StandInLogin.Done() {
			@Override
			public boolean done() {
				return added[0] != null;
			}
		});
		return added[0];
	}

	/**
	 * A reminder push while main is on screen, as the push SDK hands it to the app's receiver;
	 * waits for the remind service to report the flags fetched again.
	 */
	private void reminderPush(final String[] reported) throws Exception {
		// The activity manager reports MainActivity as both top and base of the only running task,
		// so the receiver sees the app on screen.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, MainActivity.class);
		task.baseActivity = task.topActivity;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
		// The broadcast carries the push action, the content text and a custom-content JSON, and
		// is aimed at this package so it reaches the app's own receiver.
		app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(app.getPackageName())
				.putExtra(XGPushBaseReceiver.EXTRA_CONTENT, "新的健康日志")
				.putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, "{\"type\":1}"));
		StandInLogin.await(new StandInLogin.Done() {
			@Override
			public boolean done() {
				return reported[0] != null;
			}
		});
	}

	@Test
	public void loginBindsPushToTheAccountAndLogoutUnbindsIt() throws Exception {
		// The service binding must exist before MainActivity is built, because main binds during
		// setup.
		remindService();
		main = Robolectric.buildActivity(MainActivity.class).setup();
		final String uid = login(main.get(), "13800000162");
		StandInLogin.await(new StandInLogin.Done() {
			@Override
			public boolean done() {
				// The bound push account is the uid with a "p" prefix; the wait polls until main
				// has bound it.
				return ("p" + uid).equals(XGPushManager.boundAccount());
			}
		});

		// Logout goes through the app's logout broadcast, and the unbinding happens
		// asynchronously, so the wait polls until no account is bound.
		BroadcastHelper.sendLogoutBroadcast(app);
		StandInLogin.await(new StandInLogin.Done() {
			@Override
			public boolean done() {
				return XGPushManager.boundAccount() == null;
			}
		});
		assertNull(XGPushManager.boundAccount());
	}

	@Test
	public void theRemindServiceBoundByMainReportsTheServersUnreadFlags() throws Exception {
		// The login and the patient happen on a plain activity before main exists, so main's first
		// fetch already sees exactly one patient.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		login(activity, "13800000163");
		final String[] added = { addPatient("王芳") };

		final Map<?, ?>[] flags = new Map<?, ?>[1];
		// The PushMessageManager listener captures the flag map itself, while the service callback
		// below only signals that a fetch has ended.
		PushMessageManager.getInstance().register(new PushMessageManager.PushMessageListener() {
			@Override
			public void onChanged(Map<String, MessageNewModel.JItem> messages) {
				flags[0] = messages;
			}
		});
		final String[] reported = new String[1];
		remindService().registerCallback(new RemindCallback.Stub() {
			@Override
			public void onUpdate(String message) {
				reported[0] = message;
			}
		});

		// Building main binds the remind service, which fetches the flags and reports to the
		// callback; the test waits for that report.
		main = Robolectric.buildActivity(MainActivity.class).setup();
		StandInLogin.await(new StandInLogin.Done() {
			@Override
			public boolean done() {
				return reported[0] != null;
			}
		});
		// One patient gives one entry, keyed by the id that addPatient returned.
		assertEquals(1, flags[0].size());
		// keyed by the patient, nothing new for it yet
		MessageNewModel.JItem item = (MessageNewModel.JItem) flags[0].get(added[0]);
		assertTrue(item != null && !item.unread());

		// a reminder push while the app is on screen: no notification, the flags are fetched again
		reported[0] = null;
		reminderPush(reported);
		// The loop drains every started service, so any one of them carrying push_info fails the
		// test, not just the last one.
		for (Intent started; (started = shadowOf(app).getNextStartedService()) != null;) {
			assertFalse(started.hasExtra("push_info"));
		}

		// another account on this device, with one patient of its own: the same count, another key
		// (the first account's cached flags may come before the server's answer)
		login(activity, "13800000164");
		final String second = addPatient("李明");
		reported[0] = null;
		reminderPush(reported);
		StandInLogin.await(() -> flags[0].containsKey(second));
		// Still one entry: the map holds the new account's flags in place of the old ones, not the
		// two merged.
		assertEquals(1, flags[0].size());
	}
}
