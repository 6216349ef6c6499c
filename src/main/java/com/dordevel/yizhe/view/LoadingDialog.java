/*
 * A loading dialog built on the CustomProgressDialog theme and the customprogressdialog layout.
 * Each static factory stores its new instance in one shared static field and returns it; callers
 * must call show() themselves. On each window focus change, a rotation animation with a linear
 * interpolator is loaded and attached to the loadingImageView of the instance held in that field.
 */
package com.dordevel.yizhe.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.dordevel.yizhe.base.R;

public class LoadingDialog extends Dialog {
	/**
	 * Overwritten by each factory call and read by onWindowFocusChanged, so it holds the most
	 * recently created dialog.
	 */
	private static LoadingDialog current = null;
	private Context context = null;

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	/**
	 * The loading layout in the loading theme, at the theme's window size.
	 */
	public LoadingDialog(Context context) {
		this(context, R.style.CustomProgressDialog);
		setContentView(R.layout.customprogressdialog);
	}

	public static LoadingDialog show(Context context) {
		current = new LoadingDialog(context, R.style.CustomProgressDialog);
		current.setContentView(R.layout.customprogressdialog);
		// The window's layout parameters are changed in place. Width and height of -1 are
		// MATCH_PARENT, so the window is centred and fills the screen in both directions.
		current.getWindow().getAttributes().gravity = Gravity.CENTER;
		WindowManager.LayoutParams layoutParams = current.getWindow().getAttributes();
		current.getWindow().getAttributes();
		layoutParams.width = -1;
		
		WindowManager.LayoutParams layoutParams2 = current.getWindow().getAttributes();
		current.getWindow().getAttributes();
		layoutParams2.height = -1;
		return current;
	}
	
	public static LoadingDialog showWithBackground(Context context, int code) {
		current = new LoadingDialog(context, R.style.CustomProgressDialog);
		// The layout is inflated here so the background drawable can be set on its root before it
		// becomes the content view. The window keeps the theme's size.
		View view = View.inflate(context, R.layout.customprogressdialog, null);
		view.setBackgroundResource(R.drawable.qb_tenpay_loading_back_bg);
		current.setContentView(view);
		return current;
	}
	

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs on both gaining and losing focus, and loads a new animation each time.
		if (current != null) {
			ImageView imageView = (ImageView) current.findViewById(R.id.loadingImageView);
			Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.rotate_lock);
			LinearInterpolator interpolator = new LinearInterpolator();
			animation.setInterpolator(interpolator);
			imageView.setAnimation(animation);
		}
	}
}
