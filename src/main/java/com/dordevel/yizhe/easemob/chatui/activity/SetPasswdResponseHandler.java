/*
 * Handles the server reply after a password is set, for either a new registration or a password
 * change as isRegister says. Failures and unexpected ret values show a retry toast and log an
 * error. ret 101 shows a join prompt and opens a web page 2000 ms later. ret 0 shows the matching
 * success toast, logs the activity out, saves the returned uid, tokens and login type with the
 * device id, and starts an automatic login through LoginManager.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.os.Handler;
import android.util.Log;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import com.dordevel.yizhe.login.LoginManager;
import com.dordevel.yizhe.login.UserProfile;
import com.dordevel.yizhe.util.CommonUtils2;
import com.dordevel.yizhe.widget.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

class SetPasswdResponseHandler extends JsonHttpResponseHandler {
    private final boolean isRegister;
    final LoginActivitySetPasswd activity;

    SetPasswdResponseHandler(LoginActivitySetPasswd activity, boolean isRegister) {
        this.activity = activity;
        this.isRegister = isRegister;
    }

    private void showTokenError() {
        ToastUtil.showDefaultToast(activity, "验证失败，请重新输入");
        Log.e(LoginActivitySetPasswd.TAG, "getToken() failed.");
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
        // A reply without ret reads as 0 and so takes the success path.
        int ret = response.optInt("ret", 0);

        if (ret != 0) {
            if (ret == 101) {
                ToastUtil.showDefaultToast(activity, "请先加入医者");
                // OpenBrowserRunnable runs 2000 ms after the toast, through a Handler bound to the
                // looper of the thread running this callback.
                new Handler().postDelayed(new OpenBrowserRunnable(SetPasswdResponseHandler.this), 2000);
            } else {
                Log.e(LoginActivitySetPasswd.TAG, "openid or access_token or refresh_token is null");
                showTokenError();
            }
        } else {
            if (isRegister) {
                ToastUtil.showDefaultToast(activity, "账号注册成功，现在可以使用了！");
            } else {
                ToastUtil.showDefaultToast(activity, "密码修改成功，现在可以使用了！");
            }

            // The activity's logout() is called before the new login data is saved and before
            // autoLogin starts.
            activity.logout();

            try {
                JSONObject data = response.getJSONObject("data");
                if (data != null) {
                    // Each missing field becomes "". saveLogin also receives two empty strings and
                    // the device id from CommonUtils2.
                    String uid = data.optString("uid", "");
                    String token = data.optString("token", "");
                    String rftoken = data.optString("rftoken", "");
                    String logintype = data.optString("logintype", "");

                    UserProfile.saveLogin(uid, token, rftoken, logintype, "", "", CommonUtils2.getDeviceId(activity));

                    LoginManager loginManager = new LoginManager();
                    loginManager.autoLogin(activity);
                }
            } catch (Exception e) {
                // A reply without a data object throws at getJSONObject and is only printed.
                // Nothing is saved and no auto login starts, though the success toast and logout
                // have already happened.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFinish() {
        Log.i(LoginActivitySetPasswd.TAG, "onFinish");
    }
}
