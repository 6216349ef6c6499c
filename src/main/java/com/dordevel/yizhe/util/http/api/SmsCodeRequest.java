/*
 * Asks the server for a verification code: requestCode sends a GET to /patient/code with the phone
 * under name, and SmsCodeHandler handles the reply. Unlike the other requests here, it sends no
 * Cookie header.
 */
package com.dordevel.yizhe.util.http.api;

import android.app.Activity;

import com.dordevel.yizhe.util.http.ApiClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class SmsCodeRequest {
    static String TAG = SmsCodeRequest.class.getSimpleName();

    private static String codeUrl = "/patient/code";
    /**
     * Read by SmsCodeHandler on each reply. Once requestCodeWithHandler sets it, later plain
     * requestCode calls on this instance forward to it too.
     */
    JsonHttpResponseHandler handler = null;

    public void requestCode(final Activity activity, String phone) {
        // 参数
        RequestParams params = new RequestParams();
        params.put("name", phone);

        ApiClient.get(codeUrl, params, new SmsCodeHandler(this));
    }

    public void requestCodeWithHandler(final Activity activity, String phone, JsonHttpResponseHandler handler) {
        this.handler = handler;
        requestCode(activity, phone);
    }

}
