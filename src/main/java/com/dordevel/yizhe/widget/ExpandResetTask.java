package com.dordevel.yizhe.widget;

/**
 * Resets the animating flag of the ExpandableLayoutItem.
 */
class ExpandResetTask implements Runnable {

	final ExpandClickListener expandListener;

	ExpandResetTask(ExpandClickListener listener) {
		expandListener = listener;
	}

	@Override
	public void run() {
		// Allows the next click to toggle the row again.
		expandListener.item.animating = false;
	}
}
