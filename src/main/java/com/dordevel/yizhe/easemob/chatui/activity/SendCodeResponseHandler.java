/*
 * Handles the reply to the "has more codes" check for one phone number. Each HTTP failure overload
 * and any nonzero ret go to showError. With ret 0 it reads data.hasmore and either shows a long,
 * centred limit toast or asks the activity to send the SMS code, passing the same timer and phone.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.Gravity;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


class SendCodeResponseHandler extends JsonHttpResponseHandler {
    final SendCodeClickListener parent;
    private final LoginActivityNewUser.SmsCountDownTimer callback;
    private final String phone;
    /**
     * Holds the most recent limit toast that was shown.
     */
    private Toast toast;

    SendCodeResponseHandler(SendCodeClickListener parent, LoginActivityNewUser.SmsCountDownTimer callback, String phone) {
        this.parent = parent;
        this.callback = callback;
        this.phone = phone;
    }

    private void showError() {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        showError();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        showError();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        showError();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // A reply without ret defaults to 0 and is treated as success.
        int ret = response.optInt("ret", 0);
        if (ret != 0) {
            showError();
        } else {
            try {
                JSONObject data = response.getJSONObject("data");
                if (data != null) {
                    // A missing hasmore becomes "", which is not "0", so a code is still sent;
                    // only the exact string "0" blocks sending.
                    String hasmore = data.optString("hasmore", "");

                    if (hasmore.equals("0")) {
                        // The message says three attempts have not activated the account and asks
                        // the user to try again in 24 hours.
                        toast = Toast.makeText(parent.activity,
                                "我们发现您尝试了3次仍然没有激活账号，请24小时后再次激活", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        parent.activity.sendSmsCode(callback, phone);
                    }
                }
            } catch (JSONException e) {
                // A reply without a data object throws here and the error is only printed, so no
                // toast is shown and no code is sent.
                e.printStackTrace();
            }
        }
    }
}
