/*
 * One poll step: it fetches updates and, unless the service is destroyed, posts itself again after
 * PushMessageManager.refreshInterval, which forms a repeating loop on the service's handler.
 */
package com.dordevel.yizhe.service;

import com.dordevel.yizhe.push.PushMessageManager;

class PollRunnable implements Runnable {
	
	final MessageRemindService service;
	
	PollRunnable(MessageRemindService service) {
		this.service = service;
	}
	
	@Override
	public void run() {
		service.fetchUpdates();
		if (!service.destroyed)
        	service.handler.postDelayed(service.pollTask, PushMessageManager.refreshInterval);
	}
	
}
