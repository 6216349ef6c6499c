/*
 * Handles the reply to a token refresh made by RefreshTokenApi. When owner.handler is set, every
 * callback is forwarded to it unchanged. Without a handler, failures are only written to the log,
 * and nothing is shown to the user. A success goes to owner.parseRefreshToken when ret passes.
 * owner.handler is read when the reply arrives.
 */
package com.dordevel.yizhe.util.http.api;

import android.util.Log;


import com.loopj.android.http.JsonHttpResponseHandler;
import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class RefreshTokenHandler extends JsonHttpResponseHandler {

    final RefreshTokenApi owner;

    RefreshTokenHandler(RefreshTokenApi owner) {
        this.owner = owner;
    }

    private void logTokenFailure() {
        Log.e(RefreshTokenApi.TAG, "getToken() failed.");
        Log.d("test412", " refresh token response.toString() errrorrro");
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
        // 响应中含有令牌，不写入日志
        Log.i(RefreshTokenApi.TAG, "onSuccess");
        // 调用方传入了handler时交给它处理
        if (owner.handler != null) {
            owner.handler.onSuccess(statusCode, headers, response);
        } else {
            // ret值为0表明成功，非0表明错误
            int ret = response.optInt("ret", 0);
            if (ret != 0) {
                Log.e(RefreshTokenApi.TAG, "openid or access_token or refresh_token is null");
                logTokenFailure();
            } else {
                Log.d("test4124", " refresh token ok--------");

                owner.parseRefreshToken(response);
            }
        }
    }

    /**
     * Only logs; parsing has already happened in onSuccess.
     */
    @Override
    public void onFinish() {
        Log.i(RefreshTokenApi.TAG, "onFinish");
    }

}
