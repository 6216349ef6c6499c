/*
 * Runnable posted after chat login succeeds; its run method does nothing.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

class EmptyRunnable implements Runnable {
	final EaseMobLoginCallback callback;

	EmptyRunnable(EaseMobLoginCallback callback){
		this.callback=callback;
	}

	@Override
	public void run() {
			
	}
}
