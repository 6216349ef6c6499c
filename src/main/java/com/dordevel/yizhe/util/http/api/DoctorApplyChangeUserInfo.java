/*
 * Sends a doctor's request to change profile details by calling ApiClient directly, without the
 * BaseRequest path. applyChange builds form params with the text and an optional comma-joined
 * image list. It attaches a Cookie header taken from UserInfoApi and posts with a
 * ForwardingJsonHandler that receives this object and the headers. The handler field holds the
 * caller's callback, and the four-argument overload sets it before the post begins.
 */
package com.dordevel.yizhe.util.http.api;

import android.app.Activity;

import java.util.ArrayList;

import com.dordevel.yizhe.util.http.ApiClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class DoctorApplyChangeUserInfo
{
    static String TAG = DoctorApplyChangeUserInfo.class.getSimpleName();

    private static String url = "/doctor/applychangeuserinfo";

    JsonHttpResponseHandler handler = null;

    private String getCookie()
    {
        return UserInfoApi.getCookie();
    }

    public void applyChange(Activity mContext, String content, ArrayList<String> images)
    {
        RequestParams params = new RequestParams();
        params.put("text", content);
        // A null or empty list leaves the "images" parameter out entirely, so it is not sent as an
        // empty value.
        if (images != null && images.size() > 0)
        {
            String filename = "";
            // A comma follows every name except the last, so ["a.jpg","b.jpg"] becomes
            // "a.jpg,b.jpg" with no trailing separator.
            for (int i = 0; i < images.size(); i++)
                if (i == images.size() - 1)
                    filename = new StringBuilder().append(filename).append(images.get(i)).toString();
                else
                    filename = new StringBuilder().append(filename).append(images.get(i)).append(",").toString();
            params.put("images", filename);
        }
        Header[] headers = {new BasicHeader("Cookie", getCookie())};
        ApiClient.post(url, headers, params, new ForwardingJsonHandler(this, headers));
    }

    /**
     * Stores the callback before delegating, so it is already in place when the post is sent. It
     * stays set for later calls on this same object.
     */
    public void applyChange(Activity mContext, String content, ArrayList<String> images, JsonHttpResponseHandler res)
    {
        this.handler = res;
        applyChange(mContext, content, images);
    }
}
