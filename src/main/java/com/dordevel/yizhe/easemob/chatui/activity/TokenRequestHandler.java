/*
 * Async HTTP handler for DoctorMessageActivity's token request. On a JSON object reply with ret 1,
 * it saves the reply's url field under key sybz in the ALLURL preferences, where both OpenSybzWeb
 * listeners read it. Every failure callback only logs an error, and so does a reply with any other
 * ret.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.SharedPreferences;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class TokenRequestHandler extends JsonHttpResponseHandler {
    final DoctorMessageActivity activity;

    TokenRequestHandler(DoctorMessageActivity doctormessageactivity) {
        this.activity = doctormessageactivity;
    }

    private void logTokenFailure() {
        String tag = "DOCTORMESSAGEACTIVITY";
        String message = "getToken() failed.";
        Log.e(tag, message);
    }

    @Override
    public void onFailure(int arg0, Header[] headers, String response,
            Throwable arg3) {
        logTokenFailure();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
            Throwable arg2, JSONArray obj) {
        logTokenFailure();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
            Throwable arg2, JSONObject obj) {
        logTokenFailure();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
            JSONObject response) {
        // A reply without ret counts as success because optInt defaults to 1. Any other ret logs
        // two error lines and stops.
        int code = response.optInt("ret", 1);
        if (code != 1) {
            String error = "openid or access_token or refresh_token is null";
            Log.e("DOCTORMESSAGEACTIVITY", error);
            logTokenFailure();
            return;
        }
        JSONObject obj = response;
        if (obj != null)
            try {
                SharedPreferences sp = activity.getSharedPreferences("ALLURL", 0);
                // commit() writes synchronously on the calling thread. A missing url makes
                // getString throw JSONException, which is printed and leaves any stored value
                // unchanged.
                sp.edit().putString("sybz", obj.getString("url")).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    public void onFinish() {
        Log.i("DOCTORMESSAGEACTIVITY", "onFinish");
    }
}
