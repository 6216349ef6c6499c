package com.dordevel.yizhe.easemob.chatui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.easemob.chatui.db.InviteMessageDao;
import com.dordevel.yizhe.easemob.chatui.domain.InviteMessage;
import com.dordevel.yizhe.fragment.MineFragment;
import com.dordevel.yizhe.fragment.RecordFragment;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.api.DatumRecordAdd;
import com.dordevel.yizhe.util.http.model.BaseModel;
import com.dordevel.yizhe.view.LineView;
import com.dordevel.yizhe.launch.Screens;
import com.dordevel.yizhe.scan.MipcaActivityCapture;
import com.dordevel.yizhe.service.MessageRemindService;
import com.dordevel.yizhe.util.WebContainerActivity;
import com.dordevel.yizhe.widget.RedPointNumTips;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Logs in from the launcher and follows the app to its main screen; the host binds the remind service. */
	private MainActivity loggedIn() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		MessageRemindService service = Robolectric.buildService(MessageRemindService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MessageRemindService.class),
				service.onBind(new Intent(app, MessageRemindService.class)));
		StandInServer server = Screens.server();
		Activity next = Screens.follow(Screens.launchNotFirstRun());
		if (next instanceof MainActivity)
			return (MainActivity) next; // the session an earlier test stored
		Screens.logIn(server, "13800000009", next);
		return (MainActivity) Screens.follow(next);
	}

	@Test
	public void tabsSwitchAndAStoredSessionLandsOnMain() throws Exception {
		MainActivity main = loggedIn();
		assertTrue(main.fragments[0].isVisible());
		main.findViewById(R.id.btn_record).performClick();
		main.getSupportFragmentManager().executePendingTransactions();
		assertTrue(main.fragments[2] instanceof RecordFragment);
		assertTrue(main.fragments[2].isVisible());
		assertTrue(!main.fragments[0].isVisible());
		main.findViewById(R.id.btn_mine).performClick();
		main.getSupportFragmentManager().executePendingTransactions();
		assertTrue(main.fragments[3] instanceof MineFragment && main.fragments[3].isVisible());

		// a restart with the stored session skips login
		Activity next = Screens.follow(Screens.launchNotFirstRun());
		assertEquals(MainActivity.class, next.getClass());
	}

	@Test
	public void aDeliveredMessageRaisesTheUnreadCount() throws Exception {
		MainActivity main = loggedIn();
		RedPointNumTips badge = (RedPointNumTips) main.findViewById(R.id.main_unread_msg);
		EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		message.setFrom("d1");
		message.addBody(new TextMessageBody("你好"));
		EMChatManager.getInstance().deliverMessage(message);
		Screens.waitFor(() -> badge.getVisibility() == View.VISIBLE);
		assertEquals("1", badge.getText());
	}

	@Test
	public void aScannedLinkIsRouted() throws Exception {
		MainActivity main = loggedIn();
		MipcaActivityCapture.start(main);
		Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
		shadowOf(main).receiveResult(scan, Activity.RESULT_OK,
				new Intent().putExtra("result", "http://127.0.0.1:8077/pages/help"));
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(WebContainerActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void theRecordTabChartsWhatWasMeasured() throws Exception {
		MainActivity main = loggedIn();
		DatumRecordAdd add = new DatumRecordAdd();
		add.getParams().put("id", "1");
		add.getParams().put("v", "128");
		add.getParams().put("type", "1");
		final boolean[] added = new boolean[1];
		add.setLoadListener(new BaseRequest.LoadListener<BaseModel>() {
			public void onLoadStart() {
			}

			public void onLoaded(int pageFlag, BaseModel model) {
				added[0] = true;
			}

			public void onLoadError(int pageFlag, int errorCode, String msg) {
			}
		});
		add.reload();
		Screens.waitFor(() -> added[0]);

		main.findViewById(R.id.btn_record).performClick();
		AdapterView<?> legend = (AdapterView<?>) main.findViewById(R.id.monitor_list);
		LineView chart = (LineView) main.findViewById(R.id.record_chart);
		// the seeded indicators in the legend, the first one's measurements drawn
		Screens.waitFor(() -> legend.getAdapter() != null && legend.getAdapter().getCount() == 3 && chart.getBW() > 0);
		assertEquals("每天早晚各测一次", ((TextView) main.findViewById(R.id.monitor_data_title)).getText().toString());
	}

	@Test
	public void invitationsAreKeptAndCallsRing() throws Exception {
		MainActivity main = loggedIn();
		EMContactManager.getInstance().deliverInvitation("d77", "请加我");
		InviteMessage invitation = new InviteMessageDao(main).getMessagesList().get(0);
		assertEquals("d77", invitation.getFrom());
		assertEquals(InviteMessage.InviteMessageStatus.BEINVITEED, invitation.getStatus());

		EMChatManager.getInstance().deliverIncomingCall("d78");
		Screens.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(VoiceCallActivity.class.getName(), call.getComponent().getClassName());
		assertEquals("d78", call.getStringExtra("username"));
		assertTrue(call.getBooleanExtra("isComingCall", false));
	}
}
