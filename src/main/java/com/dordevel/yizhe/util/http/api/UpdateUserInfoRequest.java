/*
 * Posts a new head value to /doctor/updateuserinfo with the Cookie header. UpdateUserInfoHandler
 * then handles the reply, either by forwarding it to a caller's handler or by applying its own ret
 * check and toast.
 */
package com.dordevel.yizhe.util.http.api;

import android.app.Activity;

import com.dordevel.yizhe.util.http.ApiClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

public class UpdateUserInfoRequest {
    static String TAG = UpdateUserInfoRequest.class.getSimpleName();

    private static String updateUrl = "/doctor/updateuserinfo";
    JsonHttpResponseHandler handler = null;

    /**
     * If data is missing or is not an object, getJSONObject throws; the exception is caught and
     * printed, and the caller sees nothing.
     */
    final void handleResponse(JSONObject jsonDatum) {
        try {
            // 业务数据
            JSONObject data = jsonDatum.getJSONObject("data");
            if (data != null) {
                data.optString("url", "");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getCookie() {
        return CookieHolder.getCookie();
    }

    public void updateHead(final Activity activity,  String head) {
        // 参数
        RequestParams params = new RequestParams();
        params.put("head", head);

        // Cookie设置
        Header[] headers = new Header[1];
        headers[0] = new BasicHeader("Cookie", getCookie());

        ApiClient.post(updateUrl, headers, params, new UpdateUserInfoHandler(this, activity));
    }

    /**
     * The handler stays on the instance, so later plain updateHead calls also forward to it.
     */
    public void updateHeadWithHandler(final Activity activity, String head, JsonHttpResponseHandler handler) {
        this.handler = handler;
        updateHead(activity, head);
    }

}
