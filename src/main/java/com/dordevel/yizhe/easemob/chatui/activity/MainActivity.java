/*
 * Main screen with four tabs (conversation, doctor, record, mine) that also receives chat SDK
 * events. onCreate builds or restores the four fragments under tags tab0 to tab3 and shows tab 0.
 * It then registers connection, contact and group listeners with the EM managers, binds
 * MessageRemindService and registers receivers for new messages, incoming calls and connectivity;
 * onDestroy undoes each of these. Connection, contact-removal and group-change events are passed
 * through runOnUiThread to runnables in other classes. Helper classes read package fields such as
 * currentTab, fragments and dynamicStatesFragment.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import java.util.List;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConnectionListener;
import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.GroupChangeListener;
import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.easemob.chatui.db.InviteMessageDao;
import com.dordevel.yizhe.easemob.chatui.db.UserDao;
import com.dordevel.yizhe.easemob.chatui.domain.InviteMessage;
import com.dordevel.yizhe.easemob.chatui.domain.User;
import com.dordevel.yizhe.fragment.BaseFragment;
import com.dordevel.yizhe.fragment.FragmentFactory;
import com.dordevel.yizhe.fragment.NewRecordFragment;
import com.dordevel.yizhe.home.MainActivityHolder;
import com.dordevel.yizhe.home.MainTabBadges;
import com.dordevel.yizhe.jump.JumpRouter;
import com.dordevel.yizhe.login.auth.TokenManager;
import com.dordevel.yizhe.service.MessageRemindService;
import com.dordevel.yizhe.service.RemindCallback;
import com.dordevel.yizhe.service.RemindService;
import com.dordevel.yizhe.util.BroadcastHelper;
import com.dordevel.yizhe.util.CommonUtils2;
import com.dordevel.yizhe.util.http.api.VersionUpdate;
import com.dordevel.yizhe.util.http.model.UpDateModel;
import com.dordevel.yizhe.widget.RedPointNumTips;

import app.update.UpdateChecker;

/**
 * 主界面：会话、医生、记录、我的四个tab
 */
public class MainActivity extends BaseActivity {

	/**
	 * Set when the account is logged in elsewhere; after that, onResume skips the unread refresh
	 * and activityResumed.
	 */
	public boolean isConflict = false;
	AlertDialog.Builder conflictDialogBuilder;
	/**
	 * currentTab is the tab shown. selectedTab records the last requested index, even when that
	 * tab is already current.
	 */
	int currentTab = 0;
	int selectedTab = 0;
	BaseFragment[] fragments;
	DynamicStateFragment dynamicStatesFragment;
	RemindService reminderService;
	RemindCallback serviceCallback = new MainResponseListener(this);
	Handler uiHandler = new MainActivityHandler(this);
	UpdateChecker updateChecker;
	UpDateModel updateModel;
	/**
	 * -1 when the launching intent has no "update_id" extra.
	 */
	int updateId;

	private Button[] tabs;
	private RedPointNumTips msgIconNewNum;
	private RedPointNumTips meIconNewNum;
	private MainTabBadges tabBadges;
	private MainActivityHolder holder;
	private BroadcastHelper broadcastHelper;
	private MainServiceConnection serviceConnection;
	private NetworkChangeReceiver networkReceiver;
	private ConnectionListener connectionListener;
	private GroupChangeHandler groupChangeHandler;
	private MainNewMessageReceiver newMessageReceiver;
	private MainCallReceiver callReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		updateId = getIntent().getIntExtra("update_id", -1);
		tabs = new Button[] { (Button) findViewById(R.id.btn_conversation), (Button) findViewById(R.id.btn_doctor),
				(Button) findViewById(R.id.btn_record), (Button) findViewById(R.id.btn_mine) };
		msgIconNewNum = (RedPointNumTips) findViewById(R.id.main_unread_msg);
		meIconNewNum = (RedPointNumTips) findViewById(R.id.main_unread_me);
		tabBadges = new MainTabBadges(this, meIconNewNum, msgIconNewNum);
		holder = new MainActivityHolder(this);
		updateChecker = UpdateChecker.getInstance(this);

		// tab顺序：会话、医生、记录（日历）、我的
		FragmentFactory factory = FragmentFactory.getInstance();
		// Factory indexes 0, 2 and 3 fill slots 0, 1 and 3, and slot 2 is built directly. The
		// array index is the tab index used by switchTab and onActivityResult.
		fragments = new BaseFragment[] { factory.createFragment(0), factory.createFragment(2),
				new NewRecordFragment(), factory.createFragment(3) };
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			// After recreation the manager already holds the old fragments. Reusing them by tag
			// stops a second copy from being added, and the freshly built fragment is dropped.
			BaseFragment restored = (BaseFragment) getSupportFragmentManager().findFragmentByTag("tab" + i);
			if (restored != null) {
				fragments[i] = restored;
			} else {
				transaction.add(R.id.fragment_container, fragments[i], "tab" + i);
			}
			// Hide and show run for restored fragments too, so tab 0 is visible after onCreate
			// whatever the saved state was.
			if (i != 0) {
				transaction.hide(fragments[i]);
			} else {
				transaction.show(fragments[i]);
			}
		}
		transaction.commit();
		// The cast requires factory fragment 0 to be a DynamicStateFragment; updateConnectionState
		// and MainNewMessageReceiver use it through this field.
		dynamicStatesFragment = (DynamicStateFragment) fragments[0];
		tabs[0].setSelected(true);

		connectionListener = new ConnectionListener(this);
		// Listener objects are kept in fields because each registration here has a matching
		// removal in onDestroy.
		EMChatManager.getInstance().addConnectionListener(connectionListener);
		EMContactManager.getInstance().setContactListener(new ContactListener(this));
		groupChangeHandler = new GroupChangeHandler(this);
		EMGroupManager.getInstance().addGroupChangeListener(groupChangeHandler);

		broadcastHelper = new BroadcastHelper(this).registerLoginReceiver(new MainActivityPushCallback(this))
				.registerPushReminderReceiver(new MessageReminderUpdater(this));
		serviceConnection = new MainServiceConnection(this);
		bindService(new Intent(this, MessageRemindService.class), serviceConnection, Context.BIND_AUTO_CREATE);
		newMessageReceiver = new MainNewMessageReceiver(this);
		registerReceiver(newMessageReceiver, new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction()));
		callReceiver = new MainCallReceiver(this);
		registerReceiver(callReceiver, new IntentFilter(EMChatManager.getInstance().getIncomingVoiceCallBroadcastAction()));
		networkReceiver = new NetworkChangeReceiver(this);
		registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

		// Session restore and the version check report through their listener objects; onCreate
		// does not wait for either.
		TokenManager.restoreSession(this, new AutoLoginListener(this));
		VersionUpdate versionUpdate = new VersionUpdate();
		versionUpdate.getParams().put("type", "4");
		versionUpdate.getParams().put("ver", "" + CommonUtils2.getAppVersionName(this));
		versionUpdate.setLoadListener(new MainActivityUpdateCallback(this));
		versionUpdate.reload();
	}

	/** tab的点击事件，布局中的onClick */
	public void onTabClicked(View view) {
		// Matches the clicked view by identity against the four buttons.
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i] == view) {
				switchTab(i);
			}
		}
	}

	void switchTab(int index) {
		selectedTab = index;
		// Clicking the tab already shown only records selectedTab. fragments is null only before
		// onCreate has built it.
		if (currentTab != index && fragments != null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.hide(fragments[currentTab]);
			// commitAllowingStateLoss lets a switch made after onSaveInstanceState go through
			// instead of throwing; on restore, onCreate shows tab 0 anyway.
			transaction.show(fragments[index]).commitAllowingStateLoss();
			tabs[currentTab].setSelected(false);
			tabs[index].setSelected(true);
			currentTab = index;
		}
	}

	/** 刷新未读消息数 */
	public void updateUnreadCount() {
		// Passes the SDK's unread total to the badge as a number.
		msgIconNewNum.setText(EMChatManager.getInstance().getUnreadMsgsCount());
	}

	/** 0：已连接，-1：网络不可用 */
	void updateConnectionState(int state) {
		// errorItemLayout is null until the fragment has built its view, so a call made earlier is
		// dropped, not remembered.
		if (dynamicStatesFragment.errorItemLayout == null) {
			return;
		}
		// Any state other than -1 hides the banner.
		if (state == -1) {
			dynamicStatesFragment.errorMessageView.setText(R.string.network_unavailable);
			dynamicStatesFragment.errorItemLayout.setVisibility(View.VISIBLE);
		} else {
			dynamicStatesFragment.errorItemLayout.setVisibility(View.GONE);
		}
	}

	/** 帐号在别处登录 */
	void showConflictDialog() {
		// The flag is set before logout, so a following onResume no longer calls into the SDK.
		isConflict = true;
		DemoApplication.getInstance().logout(null);
		// A finishing activity cannot show a dialog, so logout still happens but no prompt
		// appears.
		if (!isFinishing()) {
			// The builder is reused and reset on each call, and a new dialog is created every
			// time.
			if (conflictDialogBuilder == null) {
				conflictDialogBuilder = new AlertDialog.Builder(this);
			}
			conflictDialogBuilder.setTitle(R.string.prompt);
			conflictDialogBuilder.setMessage(R.string.connect_conflict);
			conflictDialogBuilder.setPositiveButton(R.string.ok, new LogoutDialogClickListener(this));
			// Not cancelable, so the OK button's LogoutDialogClickListener is the only way to
			// close it.
			conflictDialogBuilder.setCancelable(false);
			conflictDialogBuilder.create().show();
		}
	}

	void logout() {
		DemoApplication.getInstance().logout(new MainLogoutCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for requests this activity started itself arrive only here, so the record tab's
		// codes 10001 and 11101 are forwarded to fragments[2] below.
		super.onActivityResult(requestCode, resultCode, data);
		// 扫一扫的结果
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			String result = data.getStringExtra("result");
			JumpRouter.getInstance().route(this, result);
			// JumpRouter 只处理链接；其他文字告诉用户
			if (!TextUtils.isEmpty(result) && !result.startsWith("http") && !result.startsWith("yizhescheme://"))
				showToast(0, "扫描结果：" + result);
		}
		// 记录页以本页发起的请求（选月份、复查提醒），结果交给记录页
		if (requestCode == 10001 || requestCode == 11101)
			fragments[2].onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!isConflict) {
			updateUnreadCount();
			EMChatManager.getInstance().activityResumed();
		}
	}

	@Override
	protected void onDestroy() {
		// Every listener, receiver and binding from onCreate is released here. unregisterReceiver
		// throws for a receiver that was never registered, so this list must stay paired with
		// onCreate.
		super.onDestroy();
		EMChatManager.getInstance().removeConnectionListener(connectionListener);
		EMContactManager.getInstance().removeContactListener();
		EMGroupManager.getInstance().removeGroupChangeListener(groupChangeHandler);
		broadcastHelper.unregisterReceivers();
		unbindService(serviceConnection);
		unregisterReceiver(networkReceiver);
		unregisterReceiver(newMessageReceiver);
		unregisterReceiver(callReceiver);
	}

	/** 连接状态监听 */
	class ConnectionListener implements EMConnectionListener {
		final MainActivity activity;

		ConnectionListener(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onConnected() {
			// Both connection events go to runnables on the UI thread, each given this listener.
			activity.runOnUiThread(new MainAutoLoginRunnable(this));
		}

		@Override
		public void onDisconnected(int error) {
			activity.runOnUiThread(new MainNetworkCheckRunnable(this, error));
		}
	}

	/** 好友变化监听 */
	class ContactListener implements EMContactListener {
		final MainActivity activity;

		ContactListener(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onContactDeleted(List<String> usernameList) {
			activity.runOnUiThread(new MainFriendRemovedRunnable(this, usernameList));
		}

		/** 好友请求：存入新朋友列表 */
		@Override
		public void onContactInvited(String username, String reason) {
			// Runs on the callback's thread without runOnUiThread; it saves through
			// InviteMessageDao and touches no views.
			InviteMessage message = new InviteMessage();
			message.setFrom(username);
			message.setTime(System.currentTimeMillis());
			message.setReason(reason);
			message.setStatus(InviteMessage.InviteMessageStatus.BEINVITEED);
			new InviteMessageDao(activity).saveMessage(message);
		}

		/** 新加的好友：进通讯录 */
		@Override
		public void onContactAdded(List<String> usernameList) {
			// Each new username becomes a User with only its name set, stored both in the
			// in-memory contact map and in the database. A repeated name replaces the earlier map
			// entry.
			UserDao userDao = new UserDao(activity);
			for (String username : usernameList) {
				User user = new User();
				user.setUsername(username);
				DemoApplication.getInstance().getContactList().put(username, user);
				userDao.saveContact(user);
			}
		}
	}

	/** 群组变化监听 */
	class GroupChangeHandler implements GroupChangeListener {
		final MainActivity activity;

		GroupChangeHandler(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onGroupChanged(String groupId) {
			activity.runOnUiThread(new MainGroupsResumeRunnable(this));
		}

		/** 加群申请：存入新朋友列表 */
		@Override
		public void onApplicationReceived(String groupId, String groupName, String applicant, String reason) {
			// Same record as a contact invite, but with the group id and name set and status
			// BEAPPLYED.
			InviteMessage message = new InviteMessage();
			message.setFrom(applicant);
			message.setTime(System.currentTimeMillis());
			message.setGroupId(groupId);
			message.setGroupName(groupName);
			message.setReason(reason);
			message.setStatus(InviteMessage.InviteMessageStatus.BEAPPLYED);
			new InviteMessageDao(activity).saveMessage(message);
		}
	}
}
