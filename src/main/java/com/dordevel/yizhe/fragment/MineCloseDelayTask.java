/*
 * Runnable that sends message 2 to mineHandler, which reloads app info while the fragment is
 * attached.
 */
package com.dordevel.yizhe.fragment;

class MineCloseDelayTask implements Runnable {

	final MineFragment fragment;
	
	MineCloseDelayTask (MineFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.mineHandler.sendEmptyMessage(2);
	}
}
