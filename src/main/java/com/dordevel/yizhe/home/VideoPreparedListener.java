package com.dordevel.yizhe.home;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final PatientDataPhotoActivity.PhotoPagerAdapter holder;
    private final ImageView coverView;
    private final ProgressBar progressBar;

    VideoPreparedListener(final PatientDataPhotoActivity.PhotoPagerAdapter holder,
                          final ImageView coverView, final ProgressBar progressBar) {
        this.holder = holder;
        this.coverView = coverView;
        this.progressBar = progressBar;
    }

    /**
     * The cover and spinner stay up while the video loads and are hidden only here. The buffering
     * listener is registered before playback starts; the pager starts the shown page's video.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setOnBufferingUpdateListener(new VideoBufferListener(this));
        coverView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }
}
