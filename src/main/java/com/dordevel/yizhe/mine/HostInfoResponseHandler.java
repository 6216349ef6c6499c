/*
 * Handles the JSON reply to a user info lookup for HostInfoActivity. On a zero "ret" it parses the
 * reply into activity.userInfo and calls refreshInfo. A nonzero "ret" and each of the three
 * onFailure overloads show a "cannot find this user, please re-enter" toast through showNotFound.
 */
package com.dordevel.yizhe.mine;

import android.util.Log;

import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.util.http.JsonResponseHandler;
import com.dordevel.yizhe.util.http.api.UserInfoApi;
import com.dordevel.yizhe.widget.ToastUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class HostInfoResponseHandler extends JsonResponseHandler {
    final HostInfoActivity activity;

    HostInfoResponseHandler(HostInfoActivity activity) {
        this.activity = activity;
    }

    private void showNotFound() {
        // The toast uses the application context from DemoApplication, not the activity.
        ToastUtil.showDefaultToast(
                DemoApplication.getInstance().getApplicationContext(),
                "找不到此用户，请重新输入");
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {
        int ret = response.optInt("ret", 0);
        if (ret != 0) {
            Log.e(HostInfoActivity.TAG, "openid or access_token or refresh_token is null");
            showNotFound();
        } else {
            try {
                // getJSONObject throws when "data" is missing, so that case goes to the catch
                // block. parseUserInfo receives the whole response, not dataJson.
                JSONObject dataJson = response.getJSONObject("data");
                if (null != dataJson) {
                    activity.userInfo = UserInfoApi.parseUserInfo(response);
                }
                // refreshInfo is skipped when parseUserInfo returns null.
                if (null != activity.userInfo) {
                    activity.refreshInfo();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        showNotFound();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        showNotFound();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        showNotFound();
    }

    @Override
    public void onFinish() {
        Log.i(HostInfoActivity.TAG, "onFinish");
    }
}
