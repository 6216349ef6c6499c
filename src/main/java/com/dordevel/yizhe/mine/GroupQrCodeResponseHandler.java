/*
 * Handles the JSON reply to a group QR code request for GroupQrCodeActivity. On a zero "ret" it
 * parses the image URL into the activity and redraws its views. A nonzero "ret" and each of the
 * three onFailure overloads go to handleFailure, which leaves the screen as it was.
 */
package com.dordevel.yizhe.mine;

import android.text.TextUtils;

import com.dordevel.yizhe.util.http.JsonResponseHandler;
import com.dordevel.yizhe.util.http.api.GroupQrCodeApi;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class GroupQrCodeResponseHandler extends JsonResponseHandler {
    final GroupQrCodeActivity activity;

    GroupQrCodeResponseHandler(GroupQrCodeActivity activity) {
        this.activity = activity;
    }

    private void handleFailure() {
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {
        // A missing "ret" defaults to 0, so a reply without that field is treated as success.
        int ret = response.optInt("ret", 0);
        if (ret != 0) {
            handleFailure();
        } else {
            try {
                // imageUrl is stored even when empty, but refreshViews runs only for a non-empty
                // URL. A parsing exception is printed and swallowed.
                activity.imageUrl = GroupQrCodeApi.parseGroupQrCodeUrl(response);
                if (!TextUtils.isEmpty(activity.imageUrl)) {
                    activity.refreshViews();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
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
    }
}
