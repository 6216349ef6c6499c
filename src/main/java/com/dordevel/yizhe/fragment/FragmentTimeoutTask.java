/*
 * Runnable that sends message 0 to the fragment's handler, which closes the loading dialog.
 */
package com.dordevel.yizhe.fragment;

class FragmentTimeoutTask implements Runnable {
	final BaseFragment fragment;
	
	FragmentTimeoutTask (BaseFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.handler.sendEmptyMessage(0);
	}
}
