/*
 * Handles the reply to the SMS code check during registration. Any HTTP failure or nonzero ret
 * shows a retry toast and logs an error. With ret 0 it reads the name from data and opens the
 * set-password screen with the phone, that name, the SMS code and the value 1, then finishes the
 * new-user screen.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.util.Log;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dordevel.yizhe.widget.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

class TokenResponseHandler2 extends JsonHttpResponseHandler {
    final RegisterClickListener parent;
    private final String phone;
    private final String smsCode;

    TokenResponseHandler2(RegisterClickListener parent, String phone, String smsCode) {
        this.parent = parent;
        this.phone = phone;
        this.smsCode = smsCode;
    }

    private void showTokenError() {
        ToastUtil.showDefaultToast(parent.activity, "验证失败，请重新输入");
        Log.e(LoginActivityNewUser.TAG, "getToken() failed.");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        showTokenError();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        showTokenError();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        showTokenError();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // A reply without ret counts as 0 and is taken as success.
        int ret = response.optInt("ret", 0);

        if (ret != 0) {
            Log.e(LoginActivityNewUser.TAG, "openid or access_token or refresh_token is null");
            showTokenError();
        } else {
            JSONObject data = null;
            String nickName = null;
            try {
                // A missing data object throws and is printed, leaving data and nickName null, yet
                // the set-password screen still opens with a null name.
                data = response.getJSONObject("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (data != null) {
                // A data object without name yields the default "teddy".
                nickName = data.optString("name", "teddy");
            }
            // The phone and code captured when the button was clicked are passed on; the text
            // fields are not read again.
            LoginActivitySetPasswd.start(parent.activity, phone, nickName, smsCode, 1);
            parent.activity.finish();
        }
    }

    @Override
    public void onFinish() {
        Log.i(LoginActivityNewUser.TAG, "onFinish");
    }
}
