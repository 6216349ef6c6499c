/*
 * Response handler for an SMS send request. On a successful JSON reply it starts the countdown
 * timer, using the activity's countingDown flag so a timer already running is not started again.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.loopj.android.http.JsonHttpResponseHandler;
import org.apache.http.Header;
import org.json.JSONObject;


class SendCodeCountdownHandler extends JsonHttpResponseHandler {
    final LoginActivityNewUser activity;
    private final LoginActivityNewUser.SmsCountDownTimer timer;

    SendCodeCountdownHandler(LoginActivityNewUser activity, LoginActivityNewUser.SmsCountDownTimer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // This class only sets the flag; it never clears it, so clearing is left to the activity's
        // own code.
        if (!activity.countingDown) {
            timer.start();
            activity.countingDown = true;
        }

        response.optInt("ret", 0);
    }
}
