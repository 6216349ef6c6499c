/*
 * Starts playback of one pager page's video when its play control is clicked, hiding the cover
 * image first.
 */
package com.dordevel.yizhe.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

class VideoPlayClickListener implements View.OnClickListener {

    final PatientDataPhotoActivity.PhotoPagerAdapter holder;
    private final VideoView videoView;
    private final int position;
    private final ImageView coverView;

    VideoPlayClickListener(final PatientDataPhotoActivity.PhotoPagerAdapter holder,
                           final VideoView videoView, final int position,
                           final ImageView coverView) {
        this.holder = holder;
        this.videoView = videoView;
        this.position = position;
        this.coverView = coverView;
    }

    @Override
    public void onClick(View v) {
        // When the adapter's locked flag is set, the path is loaded from photo.video_url of the
        // item at this position. Otherwise the VideoView plays whatever path it already holds.
        if (holder.locked) {
            videoView.setVideoPath(holder.items.get(position).photo.video_url);
        }
        coverView.setVisibility(View.GONE);
        videoView.start();

    }
}
