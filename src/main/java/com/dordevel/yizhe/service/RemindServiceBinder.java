/*
 * Binder returned from onBind; each remote call maps straight onto a MessageRemindService method
 * or onto its callback list, and null callbacks are ignored.
 */
package com.dordevel.yizhe.service;

class RemindServiceBinder extends RemindService.Stub {
	
	final MessageRemindService service;
	
	RemindServiceBinder(MessageRemindService service) {
		this.service = service;
	}

	@Override
	public void stopPolling() {
		service.stopPolling();
	}

	@Override
	public void registerCallback(RemindCallback callback) {
		if (callback != null)
			service.callbacks.register(callback);
	}
	
	@Override
	public void startPolling() {
		service.startPolling();
	}

	@Override
	public void unregisterCallback(RemindCallback callback) {
		if (callback != null)
			service.callbacks.unregister(callback);
	}

	/**
	 * Fetches once without touching the poll loop.
	 */
	@Override
	public void updateOnce() {
		service.fetchUpdates();
	}
	
}
