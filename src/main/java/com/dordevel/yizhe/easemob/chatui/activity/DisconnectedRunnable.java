/*
 * Runs on the UI thread when a call ends. It stops the timer, keeps its text as the call duration,
 * and maps the SDK error to a call state and a status message. It then schedules FadeOutRunnable
 * to save the record and close the screen 200 ms later.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.easemob.chat.EMCallStateChangeListener;

class DisconnectedRunnable implements Runnable {
	final CallStateListener owner;
	private final EMCallStateChangeListener.CallError callError;

	DisconnectedRunnable(CallStateListener owner, EMCallStateChangeListener.CallError error) {
		this.owner = owner;
		this.callError = error;
	}

	private void finishAfterDelay() {
		// The 200 ms delay keeps the final status visible briefly before the record is saved and
		// the activity finishes.
		owner.activity.callHandler.postDelayed(new FadeOutRunnable(this), 200);
	}

	@Override
	public void run() {
		owner.activity.chronometer.stop();
		// Read after stop so the saved duration matches the last value shown.
		owner.activity.callDruationText = owner.activity.chronometer.getText().toString();
		if (callError == EMCallStateChangeListener.CallError.REJECTED) {
			owner.activity.callState = VoiceCallActivity.CallState.BEREFUESD;
			owner.activity.stateText.setText("对方拒绝接受！...");
		} else if (callError == EMCallStateChangeListener.CallError.ERROR_TRANSPORT) {
			// A transport error changes only the text; callState keeps whatever value it had.
			owner.activity.stateText.setText("连接建立失败！...");
		} else if (callError == EMCallStateChangeListener.CallError.ERROR_INAVAILABLE) {
			owner.activity.callState = VoiceCallActivity.CallState.OFFLINE;
			owner.activity.stateText.setText("对方不在线，请稍后再拨...");
		} else if (callError == EMCallStateChangeListener.CallError.ERROR_BUSY) {
			owner.activity.callState = VoiceCallActivity.CallState.BUSY;
			owner.activity.stateText.setText("对方正在通话中，请稍后再拨");
		} else if (callError == EMCallStateChangeListener.CallError.ERROR_NORESPONSE) {
			owner.activity.callState = VoiceCallActivity.CallState.NORESPONSE;
			owner.activity.stateText.setText("对方未接听");
		} else {
			// With no specific error, the flags decide: an answered call stays NORMAL, and
			// endCallTriggerByMe picks whether the text says this side or the other side hung up.
			if (owner.activity.isAnswered) {
				owner.activity.callState = VoiceCallActivity.CallState.NORMAL;
				if (owner.activity.endCallTriggerByMe)
					owner.activity.stateText.setText("挂断...");
				else
					owner.activity.stateText.setText("对方已经挂断...");
			} else {
				// An unanswered call becomes UNANSWERED when it was incoming and CANCED when it
				// was outgoing.
				if (owner.activity.isInComingCall) {
					owner.activity.callState = VoiceCallActivity.CallState.UNANSWERED;
					owner.activity.stateText.setText("未接听");
				} else {
					owner.activity.callState = VoiceCallActivity.CallState.CANCED;
					owner.activity.stateText.setText("已取消");
				}
			}

		}
		finishAfterDelay();
	}

}
