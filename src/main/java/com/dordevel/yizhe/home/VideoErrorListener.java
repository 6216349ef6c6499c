/*
 * On a playback error, sets the pager adapter's locked flag, pauses the video view and shows the
 * cover image again.
 */
package com.dordevel.yizhe.home;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
	final PatientDataPhotoActivity.PhotoPagerAdapter host;
	private final VideoView videoView;
	private final ImageView coverView;

	VideoErrorListener(PatientDataPhotoActivity.PhotoPagerAdapter host, VideoView videoView,
			ImageView coverView) {
		super();
		this.host = host;
		this.videoView = videoView;
		this.coverView = coverView;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		host.locked = true;
		this.videoView.pause();
		coverView.setVisibility(View.VISIBLE);
		// Returning true marks the error as handled, so MediaPlayer does not also call the
		// completion listener.
		return true;
	}
}
