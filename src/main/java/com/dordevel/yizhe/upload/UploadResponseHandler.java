/*
 * Handles the JSON reply to the image-and-video upload started by PhotoUploader.uploadImage. When
 * "ret" is 1 and both thumb_url and video_url are present, it passes them to uploadPhotoInfo,
 * which registers the record. Every other JSON-object reply, and every failure overload, ends in
 * notifyUploadFailure. The String and JSONArray success overloads only log, so for those replies
 * neither the caller nor the listeners hear any result and the item stays pending.
 */
package com.dordevel.yizhe.upload;

import android.content.Context;
import android.text.TextUtils;

import com.dordevel.yizhe.gallery.PhotoItem;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class UploadResponseHandler extends JsonHttpResponseHandler {
    private final Context context;
    private final PhotoUploader.UploadCallback callback;
    private final PhotoItem item;
    private final String patientId;

    UploadResponseHandler(PhotoUploader owner, String s, PhotoItem item, PhotoUploader.UploadCallback s1,
            Context context) {
    	this.owner = owner;
        patientId = s;
        this.item = item;
        callback = s1;
        this.context = context;
    }
    
    /**
     * Every failure overload ends here, which tells the caller, marks the item -1 and notifies
     * the listeners.
     */
    private void notifyUploadFailure() {
		// callback must be non-null here. onFailure runs before the listeners hear of the failure.
		callback.onFailure();
		owner.notifyResult(false, patientId, item, callback);
    }

	@Override
	public void onProgress(int bytesWritten, int totalSize) {

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		// Only logs; a plain-text reply leaves the item's status unchanged.
		super.onSuccess(statusCode, headers, responseString);
		System.out.println("情趣成功："+responseString);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		// Each failure overload reports first and logs afterwards.
		notifyUploadFailure();
		System.out.println("错误请求吗："+statusCode+"     "+responseString);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONArray errorResponse) {
		notifyUploadFailure();
		System.out.println("错误请求吗："+statusCode+"    ssdfsfsdf:: "+errorResponse);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		// The superclass handler runs before the failure is reported.
		super.onFailure(statusCode, headers, throwable, errorResponse);
		notifyUploadFailure();
		System.out.println("请求失败："+errorResponse+"   statuscode:"+statusCode);
	}


	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
		// An array reply is logged only; nothing reaches the caller or the listeners.
		System.out.println("情趣成功ssss："+response);
		
	}
	private final PhotoUploader owner;
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		System.out.println("收到了数据："+response);
			JSONObject jsonObject = null;
	        if(response != null){
	            jsonObject = response;
	        }
	        // A reply without "ret" reads as 0, which is reported as a failure.
	        int code = response.optInt("ret", 0);
	        String errMsg = response.optString("msg", null);
	       
	        if(jsonObject != null){
	            switch (code) {
	                case 0:
	                    if (!TextUtils.isEmpty(errMsg)) {
	                    }
	                    notifyUploadFailure();
	                	 break;
	                // Only ret 1 with both thumb_url and video_url non-empty counts as success.
	                // Any other reply is reported as a failure.
	                case 1:
	                	if (jsonObject != null) {
	                        String thumbPath = jsonObject.optString("thumb_url", null);
	                        String videoPath = jsonObject.optString("video_url", null);
	                        // Both paths are needed: a reply with thumb_url but an empty video_url
	                        // still ends in failure.
	                        if(!TextUtils.isEmpty(thumbPath) && !TextUtils.isEmpty(videoPath)) {
		                        // State 2 means uploading. The record still has to be registered
		                        // by uploadPhotoInfo; only then is the item reported and are its
		                        // local files replaced by the server URLs (UploadImageCallback).
		                        item.state = 2;
		                        owner.uploadPhotoInfo(thumbPath, videoPath, patientId, context, callback, item);
	                        } else {
	                            notifyUploadFailure();
	                        }
	                	}
	                	break;
	                default:
	                    // For example, ret 2 ends here and is reported the same way as ret 0.
	                    notifyUploadFailure();
	                    if (!TextUtils.isEmpty(errMsg)) {
	                    }
	                    
	                	break;
	            }
	        }
    }  

}
