/*
 * Receives the outcome of the fetch started by MessageRemindService.fetchUpdates; load errors are
 * only logged and start notices are ignored.
 */
package com.dordevel.yizhe.service;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.MessageNewModel;

class MessageFetchCallback implements BaseRequest.LoadListener<MessageNewModel> {
	
	final MessageRemindService service;
	
	MessageFetchCallback(MessageRemindService service) {
		this.service = service;
	}

	@Override
	public void onLoadStart() {
	}

	@Override
	public void onLoadError(int pageflag, int error_code, String obj) {
		Log.d("Test523", " error obj=" + obj);
	}

	@Override
	public void onLoaded(int pageflag, MessageNewModel obj) {
		// The loaded model is not read: every success sends what 1 with an empty "update" string.
		// dispatchMessage runs RemindHandler on the calling thread rather than queueing the
		// message.
		Message message = new Message();
		message.what = 1;
		Bundle bundle = new Bundle();
		bundle.putString("update", "");
		message.setData(bundle);				
		service.handler.dispatchMessage(message);
	}
	
}
