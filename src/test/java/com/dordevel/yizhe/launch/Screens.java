/*
 * Test helpers that run the app's screens under Robolectric. They start activities from intents,
 * wait on asynchronous work by pumping the main looper, follow one screen to the next, log in with
 * the SMS code the server recorded, and report what a screen shows. server must be called before
 * launch so the app talks to the test server. logIn returns once the login screen has started its
 * next screen, and the caller then follows that screen.
 */
package com.dordevel.yizhe.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.service.MessageRemindService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

/**
 * Drives the app's screens the way the Android host does, under Robolectric: the server stand-in
 * running, the test-environment switch on, each started activity created from its intent.
 */
public class Screens {

	/** Starts the server stand-in (once per JVM) and turns the switch on as TestSettingsActivity does. */
	public static StandInServer server() throws Exception {
		StandInServer server = StandInServer.start();
		DemoApplication.getInstance().getPreferences().setValue("m2_env_test", true);
		return server;
	}

	/** The launcher activity of the manifest, started by its launch intent. */
	public static Activity launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Binding MessageRemindService hands over the service's own binder, as the host does.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(app, MessageRemindService.class),
				Robolectric.buildService(MessageRemindService.class).create().get().onBind(new Intent()));
		// The launch intent names the launcher activity in its component, which start turns into
		// the class to build.
		return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	static Activity start(Intent intent) throws Exception {
		// Robolectric only records started intents, so the activity is built from the intent's
		// class name. A component that names a non-activity fails in asSubclass.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper, its clock and the network until the condition holds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// The wait only times out when more than 600 rounds have run and 20 seconds have passed,
		// so a slow machine still gets at least 600 rounds. Each round advances the looper clock
		// by 50 ms and sleeps 10 ms so network threads can run.
		long end = System.currentTimeMillis() + 20000;
		for (int i = 0; !condition.call(); i++) {
			if (i > 600 && System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(10);
		}
	}

	/** Waits until the screen starts another one, and starts that one. */
	public static Activity follow(Activity from) throws Exception {
		// peek leaves the intent in place and get then takes it, so each started activity is
		// followed only once.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return start(shadowOf(from).getNextStartedActivity());
	}

	/** Hands the result a screen opened for a result finished with back to the screen that opened it. */
	public static void answer(Activity opener, Activity opened) {
		// Pairs the opened screen's own intent with its result, and Robolectric matches that
		// intent to the request the opener made.
		shadowOf(opener).receiveResult(opened.getIntent(), shadowOf(opened).getResultCode(),
				shadowOf(opened).getResultIntent());
	}

	/** Launches the app with the guide already seen. */
	public static Activity launchNotFirstRun() throws Exception {
		// commit writes synchronously, so the value is stored before the launched splash can read
		// it.
		RuntimeEnvironment.getApplication().getSharedPreferences("MicroChannel", Context.MODE_PRIVATE).edit()
				.putString("yizhe_1.0.0", "notFristStart").commit();
		return launch();
	}

	/** On the login screen: asks for a code, types the one the server stand-in sent, logs in. */
	public static void logIn(StandInServer server, String phone, Activity login) throws Exception {
		((TextView) login.findViewById(R.id.username)).setText(phone);
		login.findViewById(R.id.get_sms).performClick();
		// The test server records the code it sent for each phone, and that record is how the code
		// is known here.
		waitFor(() -> server.sentCode(phone) != null);
		((TextView) login.findViewById(R.id.password)).setText(server.sentCode(phone));
		// Prints the filled-in login screen, which is part of the output firstRunGuideLoginMain
		// produces.
		System.out.println(shows(login));
		login.findViewById(R.id.login_button).performClick();
		// Returns as soon as a next screen is started, leaving it unconsumed for follow.
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
	}

	/** The first shown view with this id (tabs keep their hidden fragments' views). */
	public static View find(Activity activity, int id) {
		return find(activity.getWindow().getDecorView(), id);
	}

	/**
	 * Searches depth-first in child order. A matching view that is not shown is passed over, but
	 * its children are still searched.
	 */
	private static View find(View view, int id) {
		if (view.getId() == id && view.isShown())
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), id);
				if (found != null)
					return found;
			}
		return null;
	}

	/** What a screen shows: its visible texts and the hints of its empty fields. */
	public static String shows(Activity activity) {
		StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append(':');
		collect(activity.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		// A view that is not VISIBLE is skipped along with its whole subtree.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			// An empty EditText contributes its hint in square brackets; for example, an empty
			// field with hint Phone gives [Phone]. Texts that are still empty are left out.
			if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null)
				text = "[" + ((EditText) view).getHint() + "]";
			if (text.length() > 0)
				out.append(" | ").append(text);
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), out);
	}
}
