/*
 * Clears the toggle listener's busy flag so the fold toggle accepts clicks again.
 */
package com.dordevel.yizhe.home;

class ClickUnlocker implements Runnable {
	final FoldToggleClickListener toggle;

	ClickUnlocker(FoldToggleClickListener toggle) {
		this.toggle = toggle;
	}

	@Override
	public void run() {
		toggle.busy = false;
	}
}
