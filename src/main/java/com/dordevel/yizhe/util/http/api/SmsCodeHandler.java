/*
 * Handles the reply to SmsCodeRequest.requestCode. When owner.handler is set, every callback is
 * forwarded to it unchanged. Without a handler, nothing reaches the user: failures only log, and a
 * success body is checked for ret only to decide whether to log. owner.handler is read when the
 * reply arrives.
 */
package com.dordevel.yizhe.util.http.api;

import android.util.Log;


import com.loopj.android.http.JsonHttpResponseHandler;
import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class SmsCodeHandler extends JsonHttpResponseHandler {

    final SmsCodeRequest owner;

    SmsCodeHandler(SmsCodeRequest owner) {
        this.owner = owner;
    }

    private void logTokenFailure() {
        Log.e(SmsCodeRequest.TAG, "getToken() failed.");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        if (owner.handler != null) {
            owner.handler.onFailure(statusCode, headers, responseString, throwable);
        } else {
            logTokenFailure();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        if (owner.handler != null) {
            owner.handler.onFailure(statusCode, headers, throwable, errorResponse);
        } else {
            logTokenFailure();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        if (owner.handler != null) {
            owner.handler.onFailure(statusCode, headers, throwable, errorResponse);
        } else {
            logTokenFailure();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.i(SmsCodeRequest.TAG, "onSuccess:" + response.toString());
        // 调用方传入了handler时交给它处理
        if (owner.handler != null) {
            owner.handler.onSuccess(statusCode, headers, response);
        } else {
            // Here ret 1 is logged as a failure, while a missing ret reads as 0. For example,
            // {"ret":1} logs errors, and {"ret":0} or {} does nothing at all.
            int ret = response.optInt("ret", 0);
            if (ret == 1) {
                Log.e(SmsCodeRequest.TAG, "openid or access_token or refresh_token is null");
                logTokenFailure();
            }
        }
    }

    /**
     * Only logs the end of the request.
     */
    @Override
    public void onFinish() {
        Log.i(SmsCodeRequest.TAG, "onFinish");
    }

}
