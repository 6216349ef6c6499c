/*
 * Swallows every touch on the view it is attached to by always reporting the event as handled.
 */
package com.dordevel.yizhe.home;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {

	final FoldableGridPanel panel;

	ConsumeTouchListener(FoldableGridPanel panel) {
		this.panel = panel;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
