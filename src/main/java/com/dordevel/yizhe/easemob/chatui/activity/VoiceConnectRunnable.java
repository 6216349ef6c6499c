/*
 * Starts the ringback sound on the owning VoiceCallActivity and stores the returned stream id in
 * owner.streamId.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

class VoiceConnectRunnable
    implements Runnable
{

    VoiceConnectRunnable(VoiceCallActivity voiceCallActivity) {
        super();
        owner = voiceCallActivity;
    }

    @Override
    public void run() {
        owner.streamId = owner.playRingbackSound();
    }

    final VoiceCallActivity owner;
}
