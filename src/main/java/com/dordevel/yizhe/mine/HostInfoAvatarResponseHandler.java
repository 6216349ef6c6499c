/*
 * Handles the JSON reply to an avatar update for HostInfoActivity. On a zero "ret" it closes the
 * loading dialog. If the activity holds a userInfo, it writes the head value into it, adds it to
 * UserInfoCache and saves the cache, sets it on the shared profile, then calls TokenManager.save.
 * A nonzero "ret" and every onFailure overload go to handleTokenFailure.
 */
package com.dordevel.yizhe.mine;

import android.util.Log;

import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.login.UserProfile;
import com.dordevel.yizhe.login.auth.TokenManager;
import com.dordevel.yizhe.util.UserInfoCache;
import com.dordevel.yizhe.util.http.JsonResponseHandler;
import com.dordevel.yizhe.widget.ToastUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class HostInfoAvatarResponseHandler extends JsonResponseHandler {
    final HostInfoActivity activity;
    /**
     * The value that onSuccess passes to set_head on the activity's userInfo.
     */
    private final String userId;

    HostInfoAvatarResponseHandler(HostInfoActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    /**
     * Shows an error toast, logs the failure and closes the loading dialog if one is set. Clearing
     * the field means a second failure callback finds null and does not dismiss the dialog again.
     */
    private void handleTokenFailure() {
        ToastUtil.showDefaultToast(activity, "验证失败，请重新输入");
        Log.e(HostInfoActivity.TAG, "getToken() failed.");
        if (null != activity.loadingDialog) {
            activity.loadingDialog.dismiss();
            activity.loadingDialog = null;
        }
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {
        // A reply without "ret" counts as success because optInt defaults to 0.
        int ret = response.optInt("ret", 0);
        if (ret != 0) {
            Log.e(HostInfoActivity.TAG, "openid or access_token or refresh_token is null");
            handleTokenFailure();
        } else {
            if (null != activity.loadingDialog) {
                activity.loadingDialog.dismiss();
                activity.loadingDialog = null;
            }
            if (null != activity.userInfo) {
                // The cache and the shared profile receive the updated userInfo before
                // TokenManager.save runs.
                activity.userInfo.set_head(userId);
                UserInfoCache.getInstance().addUser(activity.userInfo);
                UserInfoCache.getInstance().save();
                UserProfile profile = ProfileHolder.getInstance();
                profile.setUserInfo(activity.userInfo);
                TokenManager.save(activity);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        handleTokenFailure();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        handleTokenFailure();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        handleTokenFailure();
    }

    @Override
    public void onFinish() {
        Log.i(HostInfoActivity.TAG, "onFinish");
    }
}
