/*
 * Handles the JSON response to PatientMessageActivity's token request. A zero or missing ret
 * routes to reportTokenFailure, and so does each of the three onFailure overloads. That method
 * hides the loading indicator and logs an error. Any other ret hides the indicator and takes the
 * success branch. onFinish only writes a log line.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.dordevel.yizhe.util.http.JsonResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class PatientMessageTokenHandler extends JsonResponseHandler {

    final PatientMessageActivity activity;

    PatientMessageTokenHandler(final PatientMessageActivity activity) {
        this.activity = activity;
    }

    /**
     * The ret-zero branch and all three onFailure overloads call this method, so each failure ends
     * the same way: the indicator is dismissed and one error line is logged.
     */
    private void reportTokenFailure() {
        activity.tryDismissLoading();
        Log.e("PATIENTMESSAGEACTIVITY", "getToken() failed.");
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {
        // optInt returns the fallback 0 when ret is absent or cannot be read as a number. Such a
        // response is handled like a reported failure.
        int ret = response.optInt("ret", 0);

        if (ret == 0) {
            Log.e("PATIENTMESSAGEACTIVITY", "openid or access_token or refresh_token is null");
            reportTokenFailure();
        } else {
            activity.tryDismissLoading();
            // Any nonzero ret clears hasNewPicture. It also sets the same refresh flag that a
            // successful save writes.
            activity.hasNewPicture = false;
            SharedPreferences sharep = activity.getSharedPreferences(
                    "needpatientrefresh", Context.MODE_PRIVATE);
            // commit writes synchronously, so the refresh flag is stored before the handler
            // returns.
            sharep.edit().putBoolean("isneedfresh", true).commit();

        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        reportTokenFailure();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        reportTokenFailure();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        reportTokenFailure();
    }

    @Override
    public void onFinish() {
        Log.i("PATIENTMESSAGEACTIVITY", "onFinish");
    }


}
