/*
 * Handles the JSON reply to the single-file upload started by PhotoUploader.uploadFile. A reply
 * counts as success only when "ret" is 1 and the "data" object has a non-empty "url". In that case
 * the item takes that URL and type 2, and finishUpload(true) goes on to submit the photo record.
 * Every other outcome, including the three failure overloads, ends in finishUpload(false).
 * onFinish only logs.
 */
package com.dordevel.yizhe.upload;

import android.util.Log;

import com.dordevel.yizhe.gallery.PhotoItem;
import com.dordevel.yizhe.util.StringUtils;
import com.dordevel.yizhe.util.http.JsonResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class PhotoCommitHandler extends JsonResponseHandler {
    private final PhotoItem item;
    private final String patientId;
    private final PhotoUploader.UploadCallback callback;
    PhotoCommitHandler(PhotoUploader owner, PhotoItem photoitem, String s, PhotoUploader.UploadCallback callback1) {
    	this.owner = owner;
        item = photoitem;
        patientId = s;
        callback = callback1;
    }
    private final PhotoUploader owner;
    @Override
    public void onFinish() {
    	Log.d("test", " onFinish");
    	
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {
    	// A reply without "ret" reads as 1, so it still takes the success path and still needs
    	// data.url.
    	int openid = response.optInt("ret", 1);
     	 if(openid == 1){
     		 JSONObject data;
				try {
					// getJSONObject throws when "data" is missing or is not an object; the catch
					// below then leads to the failure call.
					data = response.getJSONObject("data");
					if (data != null) {
	                    String url = data.optString("url", "");
	                    if (!StringUtils.isEmpty(url)) {
	                    	item.setUrl(url);
	                    	item.type = 2;
	                    	owner.finishUpload(true, patientId, item, callback);
	                    	// Returning here keeps the failure call below from also running.
	                    	return;
	                    }
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
                 // Reached when data has no usable url or parsing threw.
                 owner.finishUpload(false, patientId, item, callback);

             }else{
    		 Log.e("ssss", "openid or access_token or refresh_token is null");	
    		 handleFailure();  
             }
    
    
	
        
    }
    /**
     * finishUpload tells the caller's onFailure before the listeners see the failure.
     */
    private void handleFailure() {
        owner.finishUpload(false, patientId, item, callback);
    }
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		handleFailure();
		Log.d("test", " failure responseString="+responseString);

	}
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONArray errorResponse) {
		  handleFailure();
		  // The log line runs only after the failure has been reported.
		  Log.d("test", " failure errorResponse2="+errorResponse.toString());
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		   handleFailure();
	}
    
}
