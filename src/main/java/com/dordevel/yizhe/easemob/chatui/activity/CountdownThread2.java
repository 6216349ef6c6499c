/*
 * Background thread that counts the login activity's countdownSeconds down from 60. Each second it
 * posts a what-0 message to messageHandler with the current value under the key "time".
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.os.Bundle;
import android.os.Message;

class CountdownThread2 extends Thread {
    final LoginActivity activity;

    CountdownThread2(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdownSeconds = 60;
        // Because the test is >= 0, 61 messages are sent, carrying 60 down to 0, over about 61
        // seconds.
        while (activity.countdownSeconds >= 0) {
            activity.loginMessage = Message.obtain(activity.messageHandler, 0);
            Bundle bundle = new Bundle();
            bundle.putLong("time", activity.countdownSeconds);
            activity.loginMessage.setData(bundle);
            activity.loginMessage.sendToTarget();

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupt does not end the loop; it is only printed, and counting goes on.
                e.printStackTrace();
            }

            activity.countdownSeconds--;
        }
    }
}
