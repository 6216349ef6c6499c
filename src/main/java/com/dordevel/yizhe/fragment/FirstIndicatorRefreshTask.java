package com.dordevel.yizhe.fragment;

/**
 * This is the delayed step posted by FirstIndicatorCallback. It sends message 3 to recordHandler.
 */
class FirstIndicatorRefreshTask implements Runnable {

	final FirstIndicatorCallback owner;
	
	FirstIndicatorRefreshTask (FirstIndicatorCallback owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.fragment.recordHandler.sendEmptyMessage(3);
	}
}
