/*
 * Shows the chat settings screen: four on/off rows (new-message notification, sound, vibrate,
 * speaker), rows that open the blacklist and diagnose screens, and a logout button.
 * onActivityCreated looks up the views, sets this fragment as the click listener for the rows and
 * the button, and sets each row's open/closed icon pair from the SDK's EMChatOptions. onClick then
 * flips a pair and writes the new value both to that shared options object and to SettingsHolder's
 * settings model. The only toggle state read on a click is the visibility of the open icon, so the
 * icons and the options must start out matching. onSaveInstanceState and onActivityCreated share
 * an "isConflict" flag that skips all setup when a conflicting account session is restored.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.dordevel.yizhe.easemob.core.settings.SettingsHolder;
import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.base.R;

public class SettingsFragment extends Fragment implements View.OnClickListener {
	private LinearLayout blacklistLayout;
	private RelativeLayout notificationSwitch;
	private RelativeLayout soundSwitch;
	private RelativeLayout vibrateSwitch;
	private RelativeLayout speakerSwitch;
	private ImageView openNotificationIcon;
	private ImageView closeNotificationIcon;
	private ImageView openSoundIcon;
	private ImageView closeSoundIcon;
	private ImageView openVibrateIcon;
	private ImageView closeVibrateIcon;
	private ImageView openSpeakerIcon;
	private ImageView closeSpeakerIcon;
	private TextView firstHintText;
	private TextView secondHintText;
	private LinearLayout messageStateLayout;
	private Button logoutButton;
	private LinearLayout diagnoseLayout;
	/**
	 * Taken from EMChatManager in onActivityCreated and changed in place by onClick, then handed
	 * back with setChatOptions. It stays null if onActivityCreated returned early on the conflict
	 * flag.
	 */
	private EMChatOptions chatOptions;

	/**
	 * Shows a progress dialog that an outside touch cannot dismiss, then starts the
	 * application-wide logout. This fragment and the dialog are passed to LogoutCallback2, which
	 * handles the outcome.
	 */
	void logout() {
		final ProgressDialog pd = new ProgressDialog(getActivity());
		pd.setMessage("\u6b63\u5728\u9000\u51fa\u767b\u5f55..");
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		DemoApplication.getInstance().logout(new LogoutCallback2(this, pd));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// On a restore flagged by onSaveInstanceState, all view lookup and listener wiring is
		// skipped. Every view field then stays null and no row responds to clicks.
		if (savedInstanceState != null
				&& savedInstanceState.getBoolean("isConflict")) {
			return;
		}
		notificationSwitch = (RelativeLayout) getView().findViewById(
				R.id.rl_switch_notification);
		soundSwitch = (RelativeLayout) getView().findViewById(
				R.id.rl_switch_sound);
		vibrateSwitch = (RelativeLayout) getView().findViewById(
				R.id.rl_switch_vibrate);
		speakerSwitch = (RelativeLayout) getView().findViewById(
				R.id.rl_switch_speaker);
		messageStateLayout = (LinearLayout) getView().findViewById(
				R.id.lay_message_state);
		openNotificationIcon = (ImageView) getView().findViewById(
				R.id.iv_switch_open_notification);
		closeNotificationIcon = (ImageView) getView().findViewById(
				R.id.iv_switch_close_notification);
		openSoundIcon = (ImageView) getView()
				.findViewById(R.id.iv_switch_open_sound);
		closeSoundIcon = (ImageView) getView().findViewById(
				R.id.iv_switch_close_sound);
		openVibrateIcon = (ImageView) getView().findViewById(
				R.id.iv_switch_open_vibrate);
		closeVibrateIcon = (ImageView) getView().findViewById(
				R.id.iv_switch_close_vibrate);
		openSpeakerIcon = (ImageView) getView().findViewById(
				R.id.iv_switch_open_speaker);
		closeSpeakerIcon = (ImageView) getView().findViewById(
				R.id.iv_switch_close_speaker);
		logoutButton = (Button) getView().findViewById(R.id.btn_logout);
		
		// With a logged-in user the label becomes the button text followed by the user name in
		// parentheses, e.g. "(user1)". With no current user the text from the layout stays.
		if (!TextUtils.isEmpty(EMChatManager.getInstance().getCurrentUser())) {
            logoutButton.setText(getString(R.string.button_logout) + "("
                    + EMChatManager.getInstance().getCurrentUser() + ")");
        }
		// 返回键
		getView().findViewById(R.id.back).setOnClickListener(new FragmentFinishListener(this));
		firstHintText = (TextView) getView().findViewById(R.id.textview1);
		secondHintText = (TextView) getView().findViewById(R.id.textview2);
		blacklistLayout = (LinearLayout) getView().findViewById(
				R.id.ll_black_list);
		diagnoseLayout = (LinearLayout) getView().findViewById(R.id.ll_diagnose);
		blacklistLayout.setOnClickListener(this);
		notificationSwitch.setOnClickListener(this);
		soundSwitch.setOnClickListener(this);
		vibrateSwitch.setOnClickListener(this);
		speakerSwitch.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		diagnoseLayout.setOnClickListener(this);

		// The icon pairs are set from these values so that onClick, which reads only icon
		// visibility, starts from the SDK's current settings.
		chatOptions = EMChatManager.getInstance().getChatOptions();
		// 获取新消息提醒设置
		if (chatOptions.getNotificationEnable()) {
			openNotificationIcon.setVisibility(View.VISIBLE);
			closeNotificationIcon.setVisibility(View.INVISIBLE);
		} else {
			openNotificationIcon.setVisibility(View.INVISIBLE);
			closeNotificationIcon.setVisibility(View.VISIBLE);
		}
		// 获取声音提醒设置
		if (chatOptions.getNoticedBySound()) {
			openSoundIcon.setVisibility(View.VISIBLE);
			closeSoundIcon.setVisibility(View.INVISIBLE);
		} else {
			openSoundIcon.setVisibility(View.INVISIBLE);
			closeSoundIcon.setVisibility(View.VISIBLE);
		}
		// 获取震动提醒设置
		if (chatOptions.getNoticedByVibrate()) {
			openVibrateIcon.setVisibility(View.VISIBLE);
			closeVibrateIcon.setVisibility(View.INVISIBLE);
		} else {
			openVibrateIcon.setVisibility(View.INVISIBLE);
			closeVibrateIcon.setVisibility(View.VISIBLE);
		}
		// 获取扬声器开关设置
		if (chatOptions.getUseSpeaker()) {
			openSpeakerIcon.setVisibility(View.VISIBLE);
			closeSpeakerIcon.setVisibility(View.INVISIBLE);
		} else {
			openSpeakerIcon.setVisibility(View.INVISIBLE);
			closeSpeakerIcon.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_switch_notification:
			// Turning notifications off hides the sound and vibrate rows, both hint texts and the
			// message-state block. Turning them back on shows all five again.
			if (openNotificationIcon.getVisibility() == View.VISIBLE) {
				openNotificationIcon.setVisibility(View.INVISIBLE);
				closeNotificationIcon.setVisibility(View.VISIBLE);
				soundSwitch.setVisibility(View.GONE);
				vibrateSwitch.setVisibility(View.GONE);
				firstHintText.setVisibility(View.GONE);
				secondHintText.setVisibility(View.GONE);
				messageStateLayout.setVisibility(View.GONE);
				chatOptions.setNotificationEnable(false);
				// The changed options object is pushed back to the SDK, and the same flag is
				// copied into SettingsHolder's model. Every branch below performs both writes, so
				// the two stores get the same value on each toggle.
				EMChatManager.getInstance().setChatOptions(chatOptions);

				SettingsHolder.getInstance().getSettingsModel().setNotificationEnabled(false);
			} else {
				openNotificationIcon.setVisibility(View.VISIBLE);
				closeNotificationIcon.setVisibility(View.INVISIBLE);
				soundSwitch.setVisibility(View.VISIBLE);
				vibrateSwitch.setVisibility(View.VISIBLE);
				firstHintText.setVisibility(View.VISIBLE);
				secondHintText.setVisibility(View.VISIBLE);
				messageStateLayout.setVisibility(View.VISIBLE);
				chatOptions.setNotificationEnable(true);
				EMChatManager.getInstance().setChatOptions(chatOptions);

				SettingsHolder.getInstance().getSettingsModel().setNotificationEnabled(true);
			}
			break;
		// Follows the same pattern as the notification row without touching other views: a visible
		// open icon means on, so a click turns the setting off, updates chatOptions, pushes it
		// with setChatOptions and mirrors it into the settings model.
		case R.id.rl_switch_sound:
			if (openSoundIcon.getVisibility() == View.VISIBLE) {// 如果开着就关闭
				openSoundIcon.setVisibility(View.INVISIBLE);
				closeSoundIcon.setVisibility(View.VISIBLE);
				chatOptions.setNoticeBySound(false);
				EMChatManager.getInstance().setChatOptions(chatOptions);
				SettingsHolder.getInstance().getSettingsModel().setSoundEnabled(false);
			} else {
				openSoundIcon.setVisibility(View.VISIBLE);
				closeSoundIcon.setVisibility(View.INVISIBLE);
				chatOptions.setNoticeBySound(true);
				EMChatManager.getInstance().setChatOptions(chatOptions);
				SettingsHolder.getInstance().getSettingsModel().setSoundEnabled(true);
			}
			break;
		case R.id.rl_switch_vibrate:
			if (openVibrateIcon.getVisibility() == View.VISIBLE) {// 如果开着就关闭
				openVibrateIcon.setVisibility(View.INVISIBLE);
				closeVibrateIcon.setVisibility(View.VISIBLE);
				chatOptions.setNoticedByVibrate(false);
				EMChatManager.getInstance().setChatOptions(chatOptions);
				SettingsHolder.getInstance().getSettingsModel().setVibrateEnabled(false);
			} else {
				openVibrateIcon.setVisibility(View.VISIBLE);
				closeVibrateIcon.setVisibility(View.INVISIBLE);
				chatOptions.setNoticedByVibrate(true);
				EMChatManager.getInstance().setChatOptions(chatOptions);
				SettingsHolder.getInstance().getSettingsModel().setVibrateEnabled(true);
			}
			break;
		case R.id.rl_switch_speaker:
			if (openSpeakerIcon.getVisibility() == View.VISIBLE) {// 如果开着就关闭
				openSpeakerIcon.setVisibility(View.INVISIBLE);
				closeSpeakerIcon.setVisibility(View.VISIBLE);
				chatOptions.setUseSpeaker(false);
				EMChatManager.getInstance().setChatOptions(chatOptions);
				SettingsHolder.getInstance().getSettingsModel().setSpeakerEnabled(false);
			} else {
				openSpeakerIcon.setVisibility(View.VISIBLE);
				closeSpeakerIcon.setVisibility(View.INVISIBLE);
				chatOptions.setUseSpeaker(true);
				EMChatManager.getInstance().setChatOptions(chatOptions);
				SettingsHolder.getInstance().getSettingsModel().setSpeakerEnabled(true);
			}
			break;
		case R.id.ll_black_list: // 黑名单
			startActivity(new Intent(getActivity(), BlacklistActivity.class));
			break;
        case R.id.ll_diagnose: // 诊断
            startActivity(new Intent(getActivity(), DiagnoseActivity.class));
            break;
		// Logout is not confirmed; the progress dialog appears right away.
		case R.id.btn_logout:
			logout();
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater
				.inflate(R.layout.fragment_conversation_settings, container, false);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Only MainActivity knows of account conflicts; PussSetActivity hosts it too.
		if (getActivity() instanceof MainActivity && ((MainActivity) getActivity()).isConflict) {
			// Read back in onActivityCreated, where it stops the whole setup.
			outState.putBoolean("isConflict", true);
		}
		super.onSaveInstanceState(outState);
	}
}
