/*
 * Send-code button handler. It clears the SMS codes collected so far and the code field, then asks
 * HasMoreCodesRequest whether this mobile number may get another code. SendCodeResponseHandler
 * decides whether to send it and keeps the countdown timer for that step.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

import com.dordevel.yizhe.util.http.api.HasMoreCodesRequest;

class SendCodeClickListener implements View.OnClickListener {
    final LoginActivityNewUser activity;
    private final LoginActivityNewUser.SmsCountDownTimer callback;

    SendCodeClickListener(LoginActivityNewUser activity, LoginActivityNewUser.SmsCountDownTimer callback) {
        this.activity = activity;
        this.callback = callback;
    }

    private void requestVerifyCode(String mobile) {
        HasMoreCodesRequest request = new HasMoreCodesRequest();

        request.checkHasMore(activity, mobile, new SendCodeResponseHandler(this, callback, mobile));
    }

    @Override
    public void onClick(View view) {
        activity.smsCodes.clear();
        activity.passwordEdit.setText(null);
        // The number is sent exactly as typed, even when it is empty; no check is made here.
        String mobile = activity.usernameEdit.getText().toString();
        requestVerifyCode(mobile);
    }
}
