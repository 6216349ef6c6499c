/*
 * Handles the JSON reply that carries a new avatar URL for HostInfoActivity. On a zero "ret" it
 * reads data.url and, if it is non-empty, passes it to saveHeadUrl. A nonzero "ret" and all three
 * onFailure overloads go to handleTokenFailure, which closes the loading dialog and shows a
 * verification-failed toast.
 */
package com.dordevel.yizhe.mine;

import android.util.Log;

import com.dordevel.yizhe.util.StringUtils;
import com.dordevel.yizhe.util.http.JsonResponseHandler;
import com.dordevel.yizhe.widget.ToastUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class HostInfoUrlResponseHandler extends JsonResponseHandler {
    final HostInfoActivity activity;

    HostInfoUrlResponseHandler(HostInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * The dialog is dismissed and cleared before the toast is shown. The null check stops a second
     * failure callback from dismissing it again.
     */
    private void handleTokenFailure() {
        if (null != activity.loadingDialog) {
            activity.loadingDialog.dismiss();
            activity.loadingDialog = null;
        }
        ToastUtil.showDefaultToast(activity, "验证失败，请重新输入");
        Log.e(HostInfoActivity.TAG, "getToken() failed.");
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {
        // optInt defaults to 0, so a reply that lacks "ret" takes the success branch.
        int ret = response.optInt("ret", 0);
        if (ret != 0) {
            Log.e(HostInfoActivity.TAG, "openid or access_token or refresh_token is null");
            handleTokenFailure();
        } else {
            try {
                JSONObject dataJson = response.getJSONObject("data");
                if (null != dataJson) {
                    // A missing "url" yields an empty string, which the emptiness check filters
                    // out. A missing "data" throws, and the exception is only printed.
                    String headUrl = dataJson.optString("url", "");
                    if (!StringUtils.isEmpty(headUrl)) {
                        activity.saveHeadUrl(headUrl);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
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
