/*
 * Swaps the reload icon between its pressed and normal drawables as a touch goes down and then
 * lifts or is cancelled.
 */
package com.dordevel.yizhe.util;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.dordevel.yizhe.base.R;

class ReloadTouchListener implements View.OnTouchListener {

	final WebContainerActivity activity;
	
	ReloadTouchListener(WebContainerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		int action = event.getAction();
		Drawable repeat = null;
		if (action == MotionEvent.ACTION_DOWN) {
			repeat = activity.getResources().getDrawable(R.drawable.web_icon_rotate_press);
		}
		if (MotionEvent.ACTION_UP == action || MotionEvent.ACTION_CANCEL == action){
			repeat = activity.getResources().getDrawable(R.drawable.web_icon_rotate_nor);
		}
		if (repeat != null) {
			activity.reloadButton.setImageDrawable(repeat);
		}

		// Returning false leaves the event unconsumed, so ReloadClickListener still gets the
		// click.
		return false;
	}

}
