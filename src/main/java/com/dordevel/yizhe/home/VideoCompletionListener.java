/*
 * When playback finishes, pauses the video view and makes the cover image visible again.
 */
package com.dordevel.yizhe.home;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    /**
     * Kept so the listener is bound to one pager page; onCompletion uses only the two views.
     */
    final PatientDataPhotoActivity.PhotoPagerAdapter host;
    private final VideoView videoView;
    private final ImageView coverView;

    VideoCompletionListener(PatientDataPhotoActivity.PhotoPagerAdapter host, VideoView videoView, ImageView coverView) {
        this.host = host;
        this.videoView = videoView;
        this.coverView = coverView;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        this.videoView.pause();
        coverView.setVisibility(View.VISIBLE);
    }
}
