/*
 * Handles the JSON reply to a user info lookup for UserInfoActivity. On a zero "ret" it parses the
 * reply into activity.userInfo and calls updateUserView. A nonzero "ret" and all three onFailure
 * overloads only log through logNotFound and show the user no message.
 */
package com.dordevel.yizhe.mine;

import android.util.Log;

import com.dordevel.yizhe.util.http.JsonResponseHandler;
import com.dordevel.yizhe.util.http.api.UserInfoApi;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class UserInfoResponseHandler extends JsonResponseHandler {
    final UserInfoActivity activity;

    UserInfoResponseHandler(UserInfoActivity activity) {
        this.activity = activity;
    }

    private void logNotFound() {
        Log.e("test", " cannot find this user");
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {
        // optInt defaults to 0, so a reply that lacks "ret" is treated as success.
        int ret = response.optInt("ret", 0);
        if (ret != 0) {
            Log.e(UserInfoActivity.TAG, "openid or access_token or refresh_token is null");
            logNotFound();
        } else {
            try {
                // A missing "data" makes getJSONObject throw, and the catch block prints the
                // exception. parseUserInfo is handed the whole response.
                JSONObject dataJson = response.getJSONObject("data");
                if (null != dataJson) {
                    activity.userInfo = UserInfoApi.parseUserInfo(response);
                }
                // The view is updated only when parsing produced a non-null userInfo.
                if (null != activity.userInfo) {
                    activity.updateUserView();//更新用户信息界面
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        logNotFound();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        logNotFound();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        logNotFound();
    }

    @Override
    public void onFinish() {
        Log.i(UserInfoActivity.TAG, "onFinish");
    }
}
