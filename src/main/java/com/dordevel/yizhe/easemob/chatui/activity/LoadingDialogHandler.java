/*
 * Drives the loading overlay of DialogNoBackgroundActivity through message codes. Message 1 finds
 * the loading image and attaches a rotation, 0 cancels the activity's pending delayedTask, and 2
 * hides the overlay, makes the window full size and transparent, and finishes the activity.
 * LoadingStopRunnable sends 0 and DialogBroadcastReceiver sends 2 to activity.handler.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.dordevel.yizhe.base.R;

class LoadingDialogHandler extends Handler {
	LoadingDialogHandler(DialogNoBackgroundActivity activity) {
		super();
		this.activity=activity;
	}
	final DialogNoBackgroundActivity activity;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

			// 初始化并显示
			case 1:
				// bgImage is assigned here and then read by case 2, so message 2 relies on message
				// 1 having run first.
				activity.bgImage = (ImageView) activity.findViewById(R.id.loadingImageView1);
				Animation animation = AnimationUtils.loadAnimation(activity, R.anim.rotate_lock);
				// The linear interpolator keeps the rotation at a constant speed instead of easing
				// in and out.
				LinearInterpolator lip = new LinearInterpolator();
				animation.setInterpolator(lip);
				activity.bgImage.setAnimation(animation);
				break;
			case 0:
				// Removing delayedTask stops a pending stop task from running later.
				activity.handler.removeCallbacks(activity.delayedTask);
				break;
			case 2:
				activity.bgImage.setVisibility(View.GONE);
				activity.handler.removeCallbacks(activity.delayedTask);
				activity.dialogLayout.setVisibility(View.GONE);
				Window window = activity.getWindow();
				WindowManager.LayoutParams layoutParams = window.getAttributes();
				layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
				layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
				// Alpha 0 makes the whole window transparent while it is resized to full screen
				// and the activity finishes.
				layoutParams.alpha = 0;
				window.setAttributes(layoutParams);
				activity.finish();
				break;
			default:
				break;

		}
	}
}
