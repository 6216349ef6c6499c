package com.dordevel.yizhe.util.http.api;

import android.app.Activity;

import com.c.a.a.s;
import com.c.a.a.ag;
import com.dordevel.yizhe.util.http.ApiClient;

/**
 * The handler field stays set after requestCodeWithHandler, so a later plain requestCode on the
 * same instance still forwards to it.
 */
public class SmsCodeRequest {
    static String TAG = SmsCodeRequest.class.getSimpleName();

    private static String codeUrl = "/patient/code";
    s handler = null;

    public void requestCode(final Activity activity, String phone) {
        // 参数
        ag params = new ag();
        params.b("name", phone);

        // Sent by GET without a Cookie header, unlike the other requests in this package.
        ApiClient.get(codeUrl, params, new SmsCodeHandler(this));
    }

    public void requestCodeWithHandler(final Activity activity, String phone, s handler) {
        this.handler = handler;
        requestCode(activity, phone);
    }

}
