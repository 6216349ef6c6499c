/*
 * Shows a short toast with a fixed message on the owning VoiceCallActivity; as a Toast it must run
 * on a thread with a Looper, such as the UI thread.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.widget.Toast;

class VoiceToastRunnable
    implements Runnable
{

    VoiceToastRunnable(VoiceCallActivity voiceCallActivity) {
        super();
        owner = voiceCallActivity;
    }

    @Override
    public void run() {
        Toast toast = Toast.makeText(owner, "尚未连接至服务器", 0);
        toast.show();
    }

    final VoiceCallActivity owner;
}
