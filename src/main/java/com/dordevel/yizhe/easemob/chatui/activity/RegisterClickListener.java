/*
 * Register button handler. It reads the phone from usernameEdit and the SMS code from
 * passwordEdit, and stops with a toast if either is empty. Otherwise it sends both to
 * CheckSmsCodeApi, with a TokenResponseHandler2 that carries them on to the next screen.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.text.TextUtils;
import android.view.View;

import com.dordevel.yizhe.util.http.api.CheckSmsCodeApi;
import com.dordevel.yizhe.widget.ToastUtil;

class RegisterClickListener implements View.OnClickListener {
    final LoginActivityNewUser activity;

    RegisterClickListener(LoginActivityNewUser activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String phone = activity.usernameEdit.getText().toString();
        String smsCode = activity.passwordEdit.getText().toString();

        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(smsCode)) {
            ToastUtil.showDefaultToast(activity, "请输入手机号和验证码");
            return;
        }

        CheckSmsCodeApi api = new CheckSmsCodeApi();
        api.checkSmsCode(activity, phone, smsCode, new TokenResponseHandler2(this, phone, smsCode));
    }
}
