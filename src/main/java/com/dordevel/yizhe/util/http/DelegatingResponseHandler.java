/*
 * Wraps a caller's JsonHttpResponseHandler and forwards every success, failure, start and finish
 * callback to it, with one added check: a JSON object whose ret is 10 sends a logout broadcast
 * before the caller sees it. ApiClient uses it only in its JsonHttpResponseHandler get overload.
 */
package com.dordevel.yizhe.util.http;

import android.util.Log;

import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.util.BroadcastHelper;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class DelegatingResponseHandler extends JsonHttpResponseHandler {
    
    private long startTime = System.currentTimeMillis();
    private JsonHttpResponseHandler delegate;
    private String url = "";

    public DelegatingResponseHandler(String url, JsonHttpResponseHandler jsonHandler) {
        this.url = url;
        this.delegate = jsonHandler;
    }
    
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
         // A null JSON object is dropped: neither the broadcast nor the delegate runs.
         if (null != response){
        	 // A missing or non-numeric ret reads as -10000, so it never matches 10.
        	 int ret = response.optInt("ret", -10000);
        	 if (10 == ret) {
                 //== 需要登录
                 //== 退出登陆
        		 Log.d("test", " 登录失效，需要重新登录");
        		 BroadcastHelper.sendLogoutBroadcast(DemoApplication.getInstance().getApplicationContext());
        	 }
        	 // The delegate still receives the response after the broadcast, so it must cope with
        	 // a ret of 10 itself.
        	 delegate.onSuccess(statusCode, headers, response);
         }
    }
    
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        delegate.onSuccess(statusCode, headers, response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        delegate.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        delegate.onFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        delegate.onFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onStart() {
        // Reset here so the measured time starts when the request starts, not when the handler was
        // built.
        startTime = System.currentTimeMillis();
        delegate.onStart();
    }

    @Override
    public void onFinish() {
        long elapsed = System.currentTimeMillis() - startTime;
        delegate.onFinish();
    }
}
