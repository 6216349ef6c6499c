/*
 * Handles the reply to UpdateUserInfoRequest.updateHead. When owner.handler is set, every callback
 * is forwarded to it unchanged, and the ret check is skipped. Without a handler, each failure
 * shows the "操作失败" toast on the stored activity and logs an error. A success with ret 0 goes to
 * owner.handleResponse. owner.handler is read when the reply arrives, not when the request was
 * sent.
 */
package com.dordevel.yizhe.util.http.api;

import android.app.Activity;
import android.util.Log;

import com.dordevel.yizhe.widget.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class UpdateUserInfoHandler extends JsonHttpResponseHandler {

    final UpdateUserInfoRequest owner;
    private final Activity activity;

    UpdateUserInfoHandler(UpdateUserInfoRequest owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    private void showFailure() {
        ToastUtil.showDefaultToast(activity, "操作失败");
        Log.e(UpdateUserInfoRequest.TAG, "getToken() failed.");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        if (owner.handler != null) {
            owner.handler.onFailure(statusCode, headers, responseString, throwable);
        } else {
            showFailure();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        if (owner.handler != null) {
            owner.handler.onFailure(statusCode, headers, throwable, errorResponse);
        } else {
            showFailure();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        if (owner.handler != null) {
            owner.handler.onFailure(statusCode, headers, throwable, errorResponse);
        } else {
            showFailure();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.i(UpdateUserInfoRequest.TAG, "onSuccess:" + response.toString());
        // 调用方传入了handler时交给它处理
        if (owner.handler != null) {
            owner.handler.onSuccess(statusCode, headers, response);
        } else {
            // ret值为0表明成功，非0表明错误
            int ret = response.optInt("ret", 0);
            if (ret != 0) {
                Log.e(UpdateUserInfoRequest.TAG, "openid or access_token or refresh_token is null");
                showFailure();
            } else {
                owner.handleResponse(response);
            }
        }
    }

    /**
     * Only logs; no callback or toast happens at finish.
     */
    @Override
    public void onFinish() {
        Log.i(UpdateUserInfoRequest.TAG, "onFinish");
    }

}
