/*
 * On a playback error, returns the recorder screen to the same preview state as on completion: the
 * thumbnail, play button and preview are visible and the playback view is gone.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.media.MediaPlayer;

class PlaybackErrorListener
    implements MediaPlayer.OnErrorListener
{

    PlaybackErrorListener(RecorderVideoActivityShow recorderVideoActivityShow) {
        owner = recorderVideoActivityShow;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        owner.thumbnailView.setVisibility(0);
        owner.playButton.setVisibility(0);
        owner.playbackView.setVisibility(8);
        owner.previewView.setVisibility(0);
        // Returning false tells MediaPlayer the error was not handled, so it then calls the
        // completion listener.
        return false;
    }

    final RecorderVideoActivityShow owner;
}
