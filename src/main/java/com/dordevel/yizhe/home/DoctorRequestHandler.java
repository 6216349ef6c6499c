/*
 * Handles a JSON reply about one user id and finishes MultiChoiceDoctorActivity with
 * RESULT_OK_CODE on every path. A parsed user record is returned together with the user id. A
 * nonzero ret or a failure callback leads to a toast and an empty result. A missing data object or
 * a null parse leads to an empty result without a toast.
 */
package com.dordevel.yizhe.home;

import android.content.Intent;
import android.util.Log;

import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.login.UserInfo;
import com.dordevel.yizhe.util.http.JsonResponseHandler;
import com.dordevel.yizhe.util.http.api.UserInfoApi;
import com.dordevel.yizhe.widget.ToastUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class DoctorRequestHandler extends JsonResponseHandler {
    private final String userId;
    final MultiChoiceDoctorActivity activity;

    DoctorRequestHandler(MultiChoiceDoctorActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    /**
     * Shared by every failure callback and by onSuccess when ret is nonzero. It closes the
     * progress dialog if it is showing, shows a fixed toast and finishes with an OK intent that
     * has no extras.
     */
    private void handleFailure() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.dismissProgress();
        }
        ToastUtil.showDefaultToast(DemoApplication.getInstance().getApplicationContext(), "\u5904\u7406\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01");
        Intent intent = new Intent();
        activity.setResult(MultiChoiceDoctorActivity.RESULT_OK_CODE, intent);
        activity.finish();
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.dismissProgress();
        }
        // A missing ret counts as 0, so only an explicit nonzero code is treated as a failure.
        int ret = response.optInt("ret", 0);
        if (ret != 0) {
            handleFailure();
            return;
        }
        try {
            // getJSONObject throws when data is absent or is not an object, and the catch below
            // then falls through to the empty result.
            JSONObject jsonObjectData = response.getJSONObject("data");
            UserInfo mUserInfo = null;
            if (jsonObjectData != null) {
                // The whole response is passed to the parser, not just the data object.
                mUserInfo = UserInfoApi.parseUserInfo(response);
            }
            if (mUserInfo != null) {
                Intent intent = new Intent();
                intent.putExtra("userid", userId);
                intent.putExtra("userdata", mUserInfo);
                activity.setResult(MultiChoiceDoctorActivity.RESULT_OK_CODE, intent);
                activity.finish();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when parsing returns null or throws; the activity still finishes with OK, but
        // without the userid or userdata extras.
        Intent intent = new Intent();
        activity.setResult(MultiChoiceDoctorActivity.RESULT_OK_CODE, intent);
        activity.finish();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        handleFailure();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        handleFailure();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        handleFailure();
    }

    @Override
    public void onFinish() {
        Log.d("test", " onFinish");
    }
}
