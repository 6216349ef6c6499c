/*
 * Buffering-progress listener that is given the buffered percentage but takes no action on it.
 */
package com.dordevel.yizhe.home;

import android.media.MediaPlayer;

// 视频缓冲监听
class VideoBufferListener implements MediaPlayer.OnBufferingUpdateListener {

    final VideoPreparedListener host;

    VideoBufferListener(VideoPreparedListener host) {
        this.host = host;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer arg0, int percent) {
    }
}
