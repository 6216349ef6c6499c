/*
 * Exercises MainActivity after a real path from the launcher. loggedIn binds the remind service
 * and starts the launcher, which lands on main from a stored session or else through
 * LoginActivity. Main is then built from the intent the previous screen started. The tests cover
 * tab switching and the recreated screen, the unread badge, the scan menu's routing of results,
 * the connection error and conflict handling, and invitations and incoming calls. Screens.waitFor
 * covers the steps that finish on other threads, and closeMain destroys main after each test.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.easemob.chatui.db.InviteMessageDao;
import com.dordevel.yizhe.easemob.chatui.domain.InviteMessage;
import com.dordevel.yizhe.fragment.MineFragment;
import com.dordevel.yizhe.fragment.NewRecordFragment;
import com.dordevel.yizhe.launch.Screens;
import com.dordevel.yizhe.scan.MipcaActivityCapture;
import com.dordevel.yizhe.service.MessageRemindService;
import com.dordevel.yizhe.util.WebContainerActivity;
import com.dordevel.yizhe.widget.RedPointNumTips;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Set in loggedIn and kept so that closeMain can destroy the activity after the test.
	 */
	private ActivityController<MainActivity> main;

	/** Main goes away at the end, with the receivers and listeners it registered. */
	@After
	public void closeMain() {
		if (main != null)
			main.pause().stop().destroy();
	}

	/** Waits for the screen to start the next one and gives its intent. */
	private static Intent next(Activity from) throws Exception {
		// The queue is peeked while polling so that the intent is not consumed early;
		// getNextStartedActivity then takes it off.
		Screens.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).getNextStartedActivity();
	}

	/** Logs in from the launcher and follows the app to its main screen; the host binds the remind service. */
	private MainActivity loggedIn() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		MessageRemindService service = Robolectric.buildService(MessageRemindService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MessageRemindService.class),
				service.onBind(new Intent(app, MessageRemindService.class)));
		// The server is only used on the login branch, when no session was stored before.
		StandInServer server = Screens.server();
		Intent next = next(Screens.launchNotFirstRun());
		if (!MainActivity.class.getName().equals(next.getComponent().getClassName())) {
			// no session stored by an earlier test: log in
			Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
			Screens.logIn(server, "13800000009", login);
			next = next(login);
		}
		main = Robolectric.buildActivity(MainActivity.class, next).setup();
		return main.get();
	}

	@Test
	public void tabsSwitchAndAStoredSessionLandsOnMain() throws Exception {
		MainActivity main = loggedIn();
		assertTrue(main.fragments[0].isVisible());
		main.findViewById(R.id.btn_record).performClick();
		// Tab switches are fragment transactions that run later; executing them now lets the
		// visibility checks see the result.
		main.getSupportFragmentManager().executePendingTransactions();
		assertTrue(main.fragments[2] instanceof NewRecordFragment);
		assertTrue(main.fragments[2].isVisible());
		assertTrue(!main.fragments[0].isVisible());
		main.findViewById(R.id.btn_mine).performClick();
		main.getSupportFragmentManager().executePendingTransactions();
		assertTrue(main.fragments[3] instanceof MineFragment && main.fragments[3].isVisible());

		// a restart with the stored session skips login
		assertEquals(MainActivity.class.getName(), next(Screens.launchNotFirstRun()).getComponent().getClassName());
	}

	/** The views in the main screen's tab container that show; each tab's view is there once. */
	private static List<View> shownTabs(MainActivity main) {
		main.getSupportFragmentManager().executePendingTransactions();
		ViewGroup container = (ViewGroup) main.findViewById(R.id.fragment_container);
		// Every tab sits in the container from the start, one child per fragment, with child i
		// being fragment i's view; switching tabs only changes which child is visible.
		assertEquals(main.fragments.length, container.getChildCount());
		List<View> shown = new ArrayList<>();
		for (int i = 0; i < container.getChildCount(); i++) {
			assertSame(container.getChildAt(i), main.fragments[i].getView());
			if (container.getChildAt(i).getVisibility() == View.VISIBLE)
				shown.add(container.getChildAt(i));
		}
		return shown;
	}

	@Test
	public void aRecreatedMainScreenHoldsEachTabOnce() throws Exception {
		loggedIn();
		// e.g. a rotation: the screen is built again over its saved fragments
		MainActivity again = main.recreate().get();
		assertEquals(Arrays.asList(again.fragments[0].getView()), shownTabs(again));
		again.findViewById(R.id.btn_record).performClick();
		assertEquals(Arrays.asList(again.fragments[2].getView()), shownTabs(again));
	}

	@Test
	public void aDeliveredMessageRaisesTheUnreadCount() throws Exception {
		MainActivity main = loggedIn();
		RedPointNumTips badge = (RedPointNumTips) main.findViewById(R.id.main_unread_msg);
		EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		message.setFrom("d1");
		message.addBody(new TextMessageBody("你好"));
		EMChatManager.getInstance().deliverMessage(message);
		// The badge updates asynchronously, so the test waits for it to show before reading the
		// count of one.
		Screens.waitFor(() -> badge.getVisibility() == View.VISIBLE);
		assertEquals("1", badge.getText());
	}

	@Test
	public void aScannedLinkIsRoutedAndOtherTextIsShown() throws Exception {
		MainActivity main = loggedIn();
		// the conversations tab's menu: 扫一扫
		main.findViewById(R.id.title_more).performClick();
		// The menu is a popup owned by the conversations tab, and item 1 is the scan entry.
		ListView menu = (ListView) main.dynamicStatesFragment.popupWindow.getContentView().findViewById(R.id.lsv_content);
		assertEquals("扫一扫", ((com.dordevel.yizhe.home.view.MenuItem) menu.getItemAtPosition(1)).getTitle());
		menu.performItemClick(null, 1, 1);
		// The scanner is started for a result; returning a link on the app's test domain opens it
		// in WebContainerActivity.
		Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
		shadowOf(main).receiveResult(scan, Activity.RESULT_OK,
				new Intent().putExtra("result", main.getString(R.string.test_api_domain) + "/pages/help"));
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(WebContainerActivity.class.getName(), started.getComponent().getClassName());

		// The second scan starts the scanner through its static helper; a result that is not a
		// link ends up in a toast with a prefix.
		MipcaActivityCapture.start(main);
		scan = shadowOf(main).getNextStartedActivityForResult().intent;
		shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "6901234567892"));
		assertEquals("扫描结果：6901234567892", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aLostChatConnectionShowsTheDisconnectedStateAndAConflictTheDialog() throws Exception {
		MainActivity main = loggedIn();
		ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the fragment's error row shows the network-unavailable text
		// after the disconnect.
		shadowOf(network).setActiveNetworkInfo(null);
		EMChatManager.getInstance().deliverDisconnected(-1003);
		View error = main.dynamicStatesFragment.errorItemLayout;
		assertEquals(View.VISIBLE, error.getVisibility());
		assertEquals(main.getString(R.string.network_unavailable), main.dynamicStatesFragment.errorMessageView.getText());

		// the account signed in on another device
		EMChatManager.getInstance().deliverDisconnected(-1014);
		// The conflict is handled in a posted task, so the main looper is idled before isConflict
		// and the dialog are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isConflict);
		assertEquals(main.getString(R.string.connect_conflict),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void invitationsAreKeptAndCallsRing() throws Exception {
		MainActivity main = loggedIn();
		EMContactManager.getInstance().deliverInvitation("d77", "请加我");
		// The invitation is stored through InviteMessageDao and reads back as the first entry,
		// with status BEINVITEED.
		InviteMessage invitation = new InviteMessageDao(main).getMessagesList().get(0);
		assertEquals("d77", invitation.getFrom());
		assertEquals(InviteMessage.InviteMessageStatus.BEINVITEED, invitation.getStatus());

		EMChatManager.getInstance().deliverIncomingCall("d78");
		// The call screen is started asynchronously, so the test waits for it; its intent carries
		// the caller's name and marks the call as incoming.
		Screens.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(VoiceCallActivity.class.getName(), call.getComponent().getClassName());
		assertEquals("d78", call.getStringExtra("username"));
		assertTrue(call.getBooleanExtra("isComingCall", false));
	}
}
