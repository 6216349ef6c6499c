package com.dordevel.yizhe.easemob.chatui.activity;

import org.apache.http.Header;
import org.json.JSONObject;

import com.c.a.a.s;

/**
 * Starts the resend countdown once a reply arrives.
 */
class SendCodeCountdownHandler extends s {
    final LoginActivityNewUser activity;
    private final LoginActivityNewUser.SmsCountDownTimer timer;

    SendCodeCountdownHandler(LoginActivityNewUser activity, LoginActivityNewUser.SmsCountDownTimer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public void a(int statusCode, Header[] headers, JSONObject response) {
        // countingDown keeps repeated replies from starting the timer again. The timer starts
        // whatever ret holds.
        if (!activity.countingDown) {
            timer.start();
            activity.countingDown = true;
        }

        response.optInt("ret", 0);
    }
}
