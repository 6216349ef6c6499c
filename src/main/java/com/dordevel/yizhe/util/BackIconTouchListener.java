/*
 * Swaps the forward button's image to its pressed state while a finger is down and asks the
 * activity to restore its navigation icons on release or cancel.
 */
package com.dordevel.yizhe.util;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.dordevel.yizhe.base.R;

class BackIconTouchListener implements View.OnTouchListener {
	final WebContainerActivity activity;

	BackIconTouchListener(WebContainerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction(); // 是按下还是弹起
		// The pressed image goes on the activity's forward button; the view this listener is
		// attached to is not changed here.
		if (MotionEvent.ACTION_DOWN == action) {
			Drawable forwardDrawable = activity.getResources().getDrawable(
					R.drawable.web_icon_right_press);
			// 按下事件
			activity.forwardButton.setImageDrawable(forwardDrawable);
		}
		// ACTION_CANCEL is handled like ACTION_UP so that a gesture taken over by a parent view
		// still leaves the pressed image.
		if (MotionEvent.ACTION_UP == action || MotionEvent.ACTION_CANCEL == action) {
			// 弹起事件，执行一次放开操作
			activity.updateNavigationIcons();
		}
		// Returning false leaves the event unconsumed, so the view's click handling still runs.
		return false;
	}

}
