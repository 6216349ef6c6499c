/*
 * Hides the soft keyboard on every touch of the view it is attached to.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener implements View.OnTouchListener {
	SearchTouchListener(ChatSearchActivity activity) {
		super();
		this.activity=activity;
	}
	final ChatSearchActivity activity;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 隐藏软键盘
		activity.hideSoftKeyboard();
		// Returning false leaves the touch unconsumed, so the view's own touch and click handling
		// still runs.
		return false;
	}
}
