/*
 * When playback ends, releases the player's MediaPlayer and clears the reference, then calls
 * stopPlay.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.media.MediaPlayer;

class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
	final VoiceMessagePlayer owner;

	MediaCompletionListener(final VoiceMessagePlayer player) {
		this.owner = player;
	}

	@Override
	public void onCompletion(final MediaPlayer mp) {
		owner.mediaPlayer.release();
		owner.mediaPlayer = null;
		owner.stopPlay();
	}
}
