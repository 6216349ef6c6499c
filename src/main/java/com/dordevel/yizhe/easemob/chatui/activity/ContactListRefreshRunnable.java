/*
 * Sends message 1 to the fragment's contactHandler; ContactlistHandler answers that message by
 * reloading the ask data on the handler's thread.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

class ContactListRefreshRunnable implements Runnable {
	ContactListRefreshRunnable(ContactlistFragment fragment) {
		super();
		this.fragment=fragment;
	}
	final ContactlistFragment fragment;
	@Override
	public void run() {
		fragment.contactHandler.sendEmptyMessage(1);
	}
}
