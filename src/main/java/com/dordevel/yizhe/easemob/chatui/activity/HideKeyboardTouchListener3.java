/*
 * Touch listener for the groups screen that dismisses the soft keyboard through the activity's
 * input method manager.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTouchListener3 implements View.OnTouchListener{
	final GroupsActivity activity;
	
	HideKeyboardTouchListener3(GroupsActivity activity){
		this.activity=activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 点击空白区域，隐藏键盘
        if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (activity.getCurrentFocus() != null)
            {
            	activity.inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus()
                        .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // Returning false leaves the touch unconsumed, so the touched view still handles it.
        return false;
	}
}
