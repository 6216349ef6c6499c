/*
 * Completion listener that rewinds the beep player to the start after each playback, so the same
 * prepared MediaPlayer can be started again for the next scan.
 */
package com.dordevel.yizhe.scan;

import android.media.MediaPlayer;

class PlaybackRewindListener implements MediaPlayer.OnCompletionListener {
	final MipcaActivityCapture activity;

	PlaybackRewindListener(MipcaActivityCapture activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		// When the beep has finished playing, rewind to queue up another one.
		mediaPlayer.seekTo(0);
	}
}
