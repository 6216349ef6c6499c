/*
 * Runs one voice call screen, outgoing or incoming as the isComingCall extra sets. onCreate binds
 * the views and registers a CallStateListener, then either loads the ringback sound and dials
 * username, or plays the default ringtone and waits for answer or refuse. Clicks toggle mute and
 * speaker, or end, reject or answer the call through EMChatManager. Package-visible fields such as
 * callState and chronometer are reachable from the helpers built with this activity, and
 * saveCallRecord turns the final callState into one local text message.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EMServiceNotReadyException;
import com.dordevel.yizhe.util.UserInfoCache;
import com.dordevel.yizhe.base.R;

import java.util.UUID;

public class VoiceCallActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout voiceControlLayout;
	private ImageView muteImage;
	private ImageView handsfreeImage;
	private ImageView cardImage;
	private Button refuseButton;
	private Button answerButton;
	private Button hangupButton;
	private boolean isMuteState;
	private boolean isHandsfreeState;
	TextView stateText;
	private TextView nickText;
	private TextView durationText;

	/**
	 * Chooses the record's direction in saveCallRecord and whether answering calls answerCall.
	 */
	boolean isInComingCall;
	private String username;

	private LinearLayout comingCallLayout;

	/**
	 * Sample id from soundPool.load, set only for outgoing calls.
	 */
	private int soundId;
	private AudioManager audioManager;
	private Ringtone ringtone;
	SoundPool soundPool;

	boolean isAnswered;
	/**
	 * Stream that hang-up stops; playRingbackSound returns such an id, or -1 when it throws.
	 */
	int streamId;
	/**
	 * Set just before endCall on hang-up, marking that this side ended the call.
	 */
	boolean endCallTriggerByMe = false;
	Chronometer chronometer;
	/**
	 * Random for each screen and used as the id of the saved call record.
	 */
	String msgUuid;
	/**
	 * Chronometer text captured before saving; only the NORMAL text uses it.
	 */
	String callDruationText;
	Handler callHandler = new Handler();
	/**
	 * Starts as CANCED, so a record saved with no other state reads as cancelled.
	 */
	CallState callState = CallState.CANCED;
	private CallStateListener callStateListener;

	@Override
	public void onBackPressed() {
		// Ends the call, snapshots the elapsed time and saves the record before closing.
		EMChatManager.getInstance().endCall();
		callDruationText = chronometer.getText().toString();
		saveCallRecord();
		finish();
	}

	final int playRingbackSound() {
		// Volume is the ring stream's current level over its maximum, so 5 of 7 gives about 0.71;
		// loop -1 repeats until stopped, and any exception, including a null soundPool on incoming
		// calls, leaves -1.
		int ret = -1;
		try {
			float max = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
			float v = audioManager.getStreamVolume(AudioManager.STREAM_RING);
			float volume = v / max;
			audioManager.setMode(AudioManager.MODE_RINGTONE);
			audioManager.setSpeakerphoneOn(false);
			ret = soundPool.play(soundId, volume, volume, 1, -1, 1f);
		} catch (Exception e) {

		}
		return ret;
	}

	/**
	 * Builds a sent message to username for outgoing calls or a received one from username for
	 * incoming calls, picks its text from callState, marks it with is_voice_call, and stores it
	 * under msgUuid.
	 */
	final void saveCallRecord() {
		EMMessage message = null;
		if (!isInComingCall) {
			message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			message.setReceipt(username);
		} else {
			message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
			message.setFrom(username);
		}

		TextMessageBody txtBody = null;
		switch (callState) {

		case NORMAL:
			txtBody = new TextMessageBody("通话时长 " + this.callDruationText);
			break;
		case REFUESD:
			txtBody = new TextMessageBody("已拒绝");
			break;
		case BEREFUESD:
			txtBody = new TextMessageBody("对方已拒绝");
			break;
		case UNANSWERED:
			txtBody = new TextMessageBody("未接听");
			break;
		case OFFLINE:
			txtBody = new TextMessageBody("对方不在线");
			break;
		case NORESPONSE:
			txtBody = new TextMessageBody("对方未接听");
			break;
		case BUSY:
			txtBody = new TextMessageBody("对方正在通话中");
			break;
		// Only CANCED reaches here, since every other state has its own case.
		default:
			txtBody = new TextMessageBody("已取消");
		}
		message.setAttribute("is_voice_call", true);
		message.addBody(txtBody);
		message.setMsgId(msgUuid);
		EMChatManager.getInstance().saveMessage(message, false);
	}

	/**
	 * The listener keeps a reference to this activity until onDestroy removes it.
	 */
	void registerCallStateListener() {
		// Kept in a field so onDestroy can remove this same instance.
		callStateListener = new CallStateListener(this);
		EMChatManager.getInstance().addVoiceCallStateChangeListener(callStateListener);
	}

	public void enableSpeakerphone() {
		try {
			// Looks up its own AudioManager, turns the speaker on only if it is off, sets
			// communication mode, and prints any exception.
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			if (!audioManager.isSpeakerphoneOn()) {
				audioManager.setSpeakerphoneOn(true);
			}

			audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void disableSpeakerphone() {
		try {
			// Mirror of enableSpeakerphone that turns the speaker off, checking the lookup for
			// null first.
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			if (audioManager != null) {
				if (audioManager.isSpeakerphoneOn()) {
					audioManager.setSpeakerphoneOn(false);
				}

				audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_mute:
			// The icon, the microphone mute and isMuteState change together so they stay in step.
			if (isMuteState) {
				// 切换到正常状态
				muteImage.setImageResource(R.drawable.icon_mute_normal);
				audioManager.setMicrophoneMute(false);
				isMuteState = false;
			} else {
				// 切换到静音状态
				muteImage.setImageResource(R.drawable.icon_mute_on);
				audioManager.setMicrophoneMute(true);
				isMuteState = true;
			}
			break;
		case R.id.iv_handsfree:
			if (isHandsfreeState) {
				// 切换到电话模式
				handsfreeImage.setImageResource(R.drawable.icon_speaker_normal);
				disableSpeakerphone();
				isHandsfreeState = false;
			} else {
				handsfreeImage.setImageResource(R.drawable.icon_speaker_on);
				enableSpeakerphone();
				isHandsfreeState = true;
			}
			break;
		case R.id.btn_hangup_call:
			// Stops the ringback first; soundPool is null on incoming calls.
			if (soundPool != null) {
				soundPool.stop(streamId);
			}
			endCallTriggerByMe = true;
			// If endCall throws, the record is saved and the screen closed right here.
			try {
				EMChatManager.getInstance().endCall();
			} catch (Exception e) {
				e.printStackTrace();
				saveCallRecord();
				finish();
			}
			break;
		case R.id.btn_refuse_call:

			if (ringtone != null) {
				ringtone.stop();
			}
			try {
				EMChatManager.getInstance().rejectCall();
			} catch (Exception e) {
				e.printStackTrace();
				saveCallRecord();
				finish();
			}
			// Set after the reject attempt, so a later saveCallRecord writes the refused text.
			callState = CallState.REFUESD;
			break;
		case R.id.btn_answer_call:
			// Swaps the incoming buttons for hang-up and the call controls.
			comingCallLayout.setVisibility(View.INVISIBLE);
			hangupButton.setVisibility(View.VISIBLE);
			voiceControlLayout.setVisibility(View.VISIBLE);
			if (ringtone != null) {
				ringtone.stop();
			}
			// Incoming ringing turned the speaker on; answering routes audio off it again.
			disableSpeakerphone();
			if (isInComingCall) {
				try {
					// Marked answered before answerCall, so the flag is set even if that call
					// throws.
					isAnswered = true;
					EMChatManager.getInstance().answerCall();
				} catch (Exception e) {
					e.printStackTrace();
					saveCallRecord();
					finish();
				}
			}
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voice_call);
		comingCallLayout = (LinearLayout) findViewById(R.id.ll_coming_call);
		refuseButton = (Button) findViewById(R.id.btn_refuse_call);
		answerButton = (Button) findViewById(R.id.btn_answer_call);
		hangupButton = (Button) findViewById(R.id.btn_hangup_call);
		muteImage = (ImageView) findViewById(R.id.iv_mute);
		handsfreeImage = (ImageView) findViewById(R.id.iv_handsfree);
		stateText = (TextView) findViewById(R.id.tv_call_state);
		nickText = (TextView) findViewById(R.id.tv_nick);
		cardImage = (ImageView) findViewById(R.id.swing_card);
		durationText = (TextView) findViewById(R.id.tv_calling_duration);
		chronometer = (Chronometer) findViewById(R.id.chronometer);
		voiceControlLayout = (LinearLayout) findViewById(R.id.ll_voice_control);

		refuseButton.setOnClickListener(this);
		answerButton.setOnClickListener(this);
		hangupButton.setOnClickListener(this);
		muteImage.setOnClickListener(this);
		handsfreeImage.setOnClickListener(this);

		// Lets the call screen wake the device and show over the lock screen, and keeps the screen
		// on.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		audioManager = ((AudioManager) getSystemService(Context.AUDIO_SERVICE));
		audioManager.setMicrophoneMute(false);
		// Registered before dialing so this call's state changes reach the listener.
		registerCallStateListener();

		msgUuid = UUID.randomUUID().toString();

		username = getIntent().getStringExtra("username");
		isInComingCall = getIntent().getBooleanExtra("isComingCall", false);

		UserInfoCache.getInstance().showUser(username, nickText, cardImage);
		if (!isInComingCall) {
			// One-stream pool on the ring stream; the outgoing sound loads while
			// VoiceConnectRunnable is posted to callHandler for 300 ms later.
			soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
			soundId = soundPool.load(this, R.raw.outgoing, 1);
			comingCallLayout.setVisibility(View.INVISIBLE);
			hangupButton.setVisibility(View.VISIBLE);
			stateText.setText("正在呼叫...");
			callHandler.postDelayed(new VoiceConnectRunnable(this), 300);
			try {
				EMChatManager.getInstance().makeVoiceCall(username);
			} catch (EMServiceNotReadyException e1) {
				e1.printStackTrace();

				// If the chat service is not ready, the toast runnable runs instead of a call.
				runOnUiThread(new VoiceToastRunnable(this));

			}
		} else {
			// Call controls stay hidden until the call is answered; the default ringtone plays in
			// ringtone mode on the speaker.
			voiceControlLayout.setVisibility(View.INVISIBLE);
			Uri ringUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
			audioManager.setMode(AudioManager.MODE_RINGTONE);
			audioManager.setSpeakerphoneOn(true);
			ringtone = RingtoneManager.getRingtone(this, ringUri);
			ringtone.play();
		}
	}

	@Override
	protected void onDestroy() {

		// Releases the pool and stops a playing ringtone before audio returns to normal mode.
		if (soundPool != null)
			soundPool.release();

		if (ringtone != null && ringtone.isPlaying())
			ringtone.stop();

		audioManager.setMode(AudioManager.MODE_NORMAL);
		// A later call's states must not reach this closed screen.
		EMChatManager.getInstance().removeCallStateChangeListener(callStateListener);
		super.onDestroy();
	}

	/**
	 * Outcomes of a call; each one maps to one record text in saveCallRecord, with CANCED as the
	 * fallback.
	 */
	enum CallState {
		CANCED, NORMAL, REFUESD, BEREFUESD, UNANSWERED, OFFLINE, NORESPONSE, BUSY
	}
}
