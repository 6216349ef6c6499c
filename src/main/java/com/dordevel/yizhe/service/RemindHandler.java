/*
 * Handler owned by MessageRemindService that passes every message it handles to broadcastMessage,
 * which forwards update messages to registered callbacks.
 */
package com.dordevel.yizhe.service;

import android.os.Handler;
import android.os.Message;

class RemindHandler extends Handler {
	
	final MessageRemindService service;
	
	RemindHandler(MessageRemindService service) {
		this.service = service;
	}
    
    @Override
    public void handleMessage(Message msg) {
        service.broadcastMessage(msg);
        super.handleMessage(msg);
    }
	
}
