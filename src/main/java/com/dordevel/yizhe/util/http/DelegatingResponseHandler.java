package com.dordevel.yizhe.util.http;

import android.util.Log;

import com.c.a.a.s;
import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.util.BroadcastHelper;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Forwards callbacks to the wrapped handler and adds a logout broadcast when ret is 10.
 */
public class DelegatingResponseHandler extends s {
    
    private long startTime = System.currentTimeMillis();
    private s delegate;
    private String url = "";

    public DelegatingResponseHandler(String url, s jsonHandler) {
        this.url = url;
        this.delegate = jsonHandler;
    }
    
    @Override
    public void a(int statusCode, Header[] headers, JSONObject response) {
         // A null response is dropped and never reaches the delegate.
         if (null != response){
        	 int ret = response.optInt("ret", -10000);
        	 if (10 == ret) {
                 //== 需要登录
                 //== 退出登陆
        		 Log.d("test", " 登录失效，需要重新登录");
        		 // The broadcast goes out before the delegate receives the response.
        		 BroadcastHelper.sendLogoutBroadcast(DemoApplication.getInstance().getApplicationContext());
        	 }
        	 delegate.a(statusCode, headers, response);
         }
    }
    
    @Override
    public void a(int statusCode, Header[] headers, JSONArray response) {
        delegate.a(statusCode, headers, response);
    }

    @Override
    public void a(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        delegate.a(statusCode, headers, responseString, throwable);
    }

    @Override
    public void a(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        delegate.a(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void a(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        delegate.a(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void c() {
        // Reset here so the elapsed time counts from this callback, not from construction.
        startTime = System.currentTimeMillis();
        delegate.c();
    }

    @Override
    public void d() {
        long elapsed = System.currentTimeMillis() - startTime;
        delegate.d();
    }
}
