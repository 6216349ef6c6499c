/*
 * Receives the JSON reply of the token refresh started by TokenImpl.refresh and reports the
 * outcome to the caller's TokenCallback. On a reply whose ret is 1, it stores the new token in the
 * profile and saves the session through TokenManager. Every failure callback, any other ret, and
 * an exception while saving end in callback.onResult(false).
 */
package com.dordevel.yizhe.login.auth;

import android.util.Log;

import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.login.UserProfile;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class TokenRefreshHandler extends JsonHttpResponseHandler {
    final TokenImpl   tokenImpl;
    private final Token.TokenCallback callback;
    TokenRefreshHandler(TokenImpl tokenImpl, Token.TokenCallback callback) {
        this.tokenImpl       = tokenImpl;
        this.callback = callback;
    }

    private void onRefreshFailed() {
        Log.e(TokenImpl.TAG, "getToken() failed.");
        Log.d("test4124"," refresh token errrrr--------");

        if (callback != null) {
            callback.onResult(false);
        }

    }

    @Override
    public void onFinish() {
        Log.i(TokenImpl.TAG, "onFinish");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        onRefreshFailed();
    }


    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
            JSONObject errorResponse) {
        onRefreshFailed();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString,
            Throwable throwable) {
        onRefreshFailed();
    }

    /**
     * For example, {ret:1, token:abc} updates the profile to abc, saves, and reports true.
     * {ret:0}, or a reply with no ret (which defaults to 0), reports false.
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        if (response.optInt("ret",0) != 1 ) {
            Log.e(TokenImpl.TAG, "openid or access_token or refresh_token is null");
            onRefreshFailed();
        } else {


            if (response != null) {
                try {
                    String token1 = response.optString("token", "");

                    UserProfile currentUser = ProfileHolder.getInstance();
                    Log.d("test4124"," refresh token ok--------");
                    // Saving uses the application context, since this handler holds no Context of
                    // its own.
                    currentUser.updateToken(token1);
                    TokenManager.save(DemoApplication.getInstance().getApplicationContext());
                    if (callback != null) {
                        callback.onResult(true);
                    }
                    return;

                } catch (Exception e) {
                    Log.d("test4124"," refresh token errrrr--------");
                    e.printStackTrace();
                }
            }
            // Reached only when updating or saving threw, because the success branch returns.
            if (callback != null) {
                callback.onResult(false);
            }
        }
    }
}
