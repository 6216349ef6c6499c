/*
 * When video playback ends, returns the recorder screen to its preview state: the thumbnail, play
 * button and preview view become visible (0) and the playback view becomes gone (8).
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.media.MediaPlayer;

class PlaybackCompletionListener
    implements MediaPlayer.OnCompletionListener
{

    PlaybackCompletionListener(RecorderVideoActivityShow recorderVideoActivityShow) {
        owner = recorderVideoActivityShow;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        owner.thumbnailView.setVisibility(0);
        owner.playButton.setVisibility(0);
        owner.playbackView.setVisibility(8);
        owner.previewView.setVisibility(0);
    }

    final RecorderVideoActivityShow owner;
}
