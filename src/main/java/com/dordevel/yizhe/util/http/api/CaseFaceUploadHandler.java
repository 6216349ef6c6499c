/*
 * Handles the reply to CaseUploadRequest.uploadFace. When owner.handler is set, every callback is
 * forwarded to it unchanged, and the ret check is skipped. Without a handler, each failure shows
 * the "操作失败" toast on the stored context and logs an error. A successful body goes through the ret
 * check before owner.handleResponse is called. owner.handler is read when the reply arrives, so a
 * handler set on the owner after sending still receives this reply.
 */
package com.dordevel.yizhe.util.http.api;

import android.content.Context;
import android.util.Log;

import com.dordevel.yizhe.widget.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class CaseFaceUploadHandler extends JsonHttpResponseHandler {

    final CaseUploadRequest owner;
    private final Context context;

    CaseFaceUploadHandler(CaseUploadRequest owner, Context activity) {
        this.owner = owner;
        this.context = activity;
    }

    private void showFailure() {
        ToastUtil.showDefaultToast(context, "操作失败");
        Log.e(CaseUploadRequest.TAG, "getToken() failed.");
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
        Log.i(CaseUploadRequest.TAG, "onSuccess:" + response.toString());
        // 调用方传入了handler时交给它处理
        if (owner.handler != null) {
            owner.handler.onSuccess(statusCode, headers, response);
        } else {
            // ret值为0表明成功，非0表明错误
            int ret = response.optInt("ret", 0);
            if (ret != 0) {
                Log.e(CaseUploadRequest.TAG, "openid or access_token or refresh_token is null");
                showFailure();
            } else {
                owner.handleResponse(response);
            }
        }
    }

    /**
     * Only logs; no handler is notified when the request finishes.
     */
    @Override
    public void onFinish() {
        Log.i(CaseUploadRequest.TAG, "onFinish");
    }

}
