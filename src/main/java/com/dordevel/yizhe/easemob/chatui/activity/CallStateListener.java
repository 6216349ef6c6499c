/*
 * Receives call state changes from the Easemob SDK and posts a matching runnable to the UI thread
 * of VoiceCallActivity for the connecting, connected, accepted and disconnected states; any other
 * state is ignored. The runnables reach the activity through this listener's activity field.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.easemob.chat.EMCallStateChangeListener;

class CallStateListener implements EMCallStateChangeListener {
	final VoiceCallActivity activity;

	CallStateListener(VoiceCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallStateChanged(CallState callState, CallError error) {
		switch (callState) {

		case CONNECTING: // 正在连接对方
			activity.runOnUiThread(new ConnectingRunnable(this));
			break;
		case CONNECTED: // 双方已经建立连接
			activity.runOnUiThread(new ConnectedRunnable(this));

			break;

		case ACCEPTED: // 电话接通成功
			activity.runOnUiThread(new AcceptedRunnable(this));

			break;
		case DISCONNNECTED: // 电话断了
			// The error is handed on so DisconnectedRunnable can choose the final call state from
			// it.
			final CallError fError = error;
			activity.runOnUiThread(new DisconnectedRunnable(this, fError));
			break;
		default:
			break;

		}

	}

}
