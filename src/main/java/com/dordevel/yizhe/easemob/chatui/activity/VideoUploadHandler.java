/*
 * Handles the JSON response of the video upload request: progress and most outcomes are only
 * printed, every failure also hides the owner's loading indicator, and a JSON object reply decides
 * between a toast and owner.uploadVideo with the returned URLs.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.text.TextUtils;

import com.loopj.android.http.JsonHttpResponseHandler;
import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class VideoUploadHandler extends JsonHttpResponseHandler {
    VideoUploadHandler(RecorderVideoActivityShow recorderVideoActivityShow) {
        owner = recorderVideoActivityShow;
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        // The percentage uses integer math after multiplying by 100; for example, 512 of 2048
        // bytes gives 51200 / 2048 = 25.
        System.out.println((new StringBuilder()).append("上传进度值：：").append(bytesWritten * 100 / totalSize).append("%").toString());
    }

    @Override
    public void onSuccess(int statusCode, Header headers[], String responseString) {
        // A plain string success is only logged; loading is not dismissed and no toast is shown.
        super.onSuccess(statusCode, headers, responseString);
        System.out.println((new StringBuilder()).append("情趣成功：").append(responseString).toString());
    }

    @Override
    public void onFailure(int statusCode, Header headers[], String responseString, Throwable throwable) {
        // Each failure overload dismisses loading first, so the indicator closes whatever form the
        // error body takes.
        owner.tryDismissLoading();
        System.out.println((new StringBuilder()).append("错误请求吗：").append(statusCode).append("     ").append(responseString).toString());
    }

    @Override
    public void onFailure(int statusCode, Header headers[], Throwable throwable, JSONArray errorResponse) {
        owner.tryDismissLoading();
        System.out.println((new StringBuilder()).append("错误请求吗：").append(statusCode).append("    ssdfsfsdf:: ").append(errorResponse).toString());
    }

    @Override
    public void onFailure(int statusCode, Header headers[], Throwable throwable, JSONObject errorResponse) {
        owner.tryDismissLoading();
        super.onFailure(statusCode, headers, throwable, errorResponse);
        System.out.println((new StringBuilder()).append("请求失败：").append(errorResponse).append("   statuscode:").append(statusCode).toString());
    }

    @Override
    public void onSuccess(int statusCode, Header headers[], JSONArray response) {
        // A JSON array reply is only logged.
        System.out.println((new StringBuilder()).append("情趣成功ssss：").append(response).toString());
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
        super.onSuccess(statusCode, headers, jsonObject);
        System.out.println("收到了数据："+jsonObject);
        // The data field holds JSON as a string, so it is parsed a second time; a parse failure
        // leaves data null.
        JSONObject data = null;
        if(jsonObject != null) {
            try {
                 data = new JSONObject(jsonObject.optString("data"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // When missing, ret defaults to 0 and msg to null.
        int ret = jsonObject.optInt("ret", 0);
        String msg = jsonObject.optString("msg", null);

        // Nothing happens unless data parsed, even for ret values that only use msg.
        if (data != null)
            switch (ret) {
                // ret 0 and any ret other than 1 both pass msg, when it is non-empty, to
                // owner.showToast.
                case 0:
                    if (!TextUtils.isEmpty(msg)) {
                        owner.showToast(0, msg);
                    }
                    break;

                // ret 1 calls uploadVideo only when both thumb_url and video_url are non-empty;
                // for example, a reply without thumb_url does nothing.
                case 1:
                    if (data != null) {
                        String thumb_url = data.optString("thumb_url", null);
                        String video_url = data.optString("video_url", null);
                        if (!TextUtils.isEmpty(thumb_url) && !TextUtils.isEmpty(video_url)) {
                            owner.uploadVideo(thumb_url, video_url);
                        }
                    }
                    break;

                default:
                    if (!TextUtils.isEmpty(msg)) {
                        owner.showToast(0, msg);
                    }
                    break;
            }
    }

    final RecorderVideoActivityShow owner;
}
