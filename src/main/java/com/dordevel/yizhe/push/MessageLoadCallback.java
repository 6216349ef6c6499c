/*
 * Bridges a message request's load events to PushMessageManager. Errors are shown as a toast. A
 * loaded model can reset the shared polling interval, is passed to the manager for change
 * detection, and is then forwarded to the caller's listener.
 */
package com.dordevel.yizhe.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.MessageNewModel;

class MessageLoadCallback implements BaseRequest.LoadListener<MessageNewModel> {
    final PushMessageManager outer;
    private final BaseRequest.LoadListener callback;private final Context context;

    MessageLoadCallback(PushMessageManager messageManager, BaseRequest.LoadListener listener, Context context) {
        this.outer = messageManager;
        this.callback = listener;

        this.context = context;
        
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadError(int page, int errorCode, String errorMessage) {
        Log.d("Test523", " error obj=" + errorMessage);
        if(!TextUtils.isEmpty(errorMessage)) {
            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
        }
        
    }

    @Override
    public void onLoaded(int page, MessageNewModel object) {
		Log.d("remind", "loadInfoUpdate onLoadEnd ");
		if (object != null) {
			if (object.data != null && object.data.internal > 0){
				// The server value is treated as seconds, so 30 becomes 30000 ms. Zero or negative
				// values keep the previous interval.
				PushMessageManager.refreshInterval = object.data.internal*1000;
			}
		}
        // This runs even when object is null, which the manager counts as a change if it held a
        // model.
        outer.setMessageModel(object);

        if (callback != null) {
            callback.onLoaded(page, object);
        }
    }

}
