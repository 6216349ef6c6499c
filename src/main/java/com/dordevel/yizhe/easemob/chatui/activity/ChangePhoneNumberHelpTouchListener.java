/*
 * Gives the help text a pressed colour while it is touched, and on release opens the help page in
 * the web container.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

import com.dordevel.yizhe.util.WebContainerActivity;
import com.dordevel.yizhe.base.R;

class ChangePhoneNumberHelpTouchListener implements View.OnTouchListener {

	final ChangePhoneNumber activity;

	ChangePhoneNumberHelpTouchListener(ChangePhoneNumber activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		// Timestamp taken at the start of each onTouch call; the release check measures against
		// it.
		long flgtiem = System.currentTimeMillis();

		if (arg1.getAction() == MotionEvent.ACTION_UP) {
			activity.helpView.setTextColor(activity.getResources().getColor(R.color.text_color_20));
			if (System.currentTimeMillis() - flgtiem < 1000) {
				// The URL comes from the key help in the ALLURL preferences and is null if nothing
				// was stored there.
				SharedPreferences settings = activity.getSharedPreferences("ALLURL", 0);
				String url = settings.getString("help", null);
				WebContainerActivity.startWebActivityWithShare(activity, url, false, true);
			}
		} else if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
			flgtiem = System.currentTimeMillis();
			activity.helpView.setTextColor(activity.getResources().getColor(R.color.text_color_2));
		} else if (arg1.getAction() == MotionEvent.ACTION_MOVE) {// 移动时恢复 状态
			activity.helpView.setTextColor(activity.getResources().getColor(R.color.text_color_2));
		}
		// Returning true consumes every event, so the view's own click handling never sees these
		// touches.
		return true;
	}
}
