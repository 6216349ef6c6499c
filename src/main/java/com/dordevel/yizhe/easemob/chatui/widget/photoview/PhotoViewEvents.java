/*
 * Holds only the callback type that a PhotoView uses to report a single tap on its photo; the
 * class itself cannot be created.
 */
package com.dordevel.yizhe.easemob.chatui.widget.photoview;

import android.view.View;

/**
 * The events a PhotoView reports.
 */
public final class PhotoViewEvents {

	private PhotoViewEvents() {
	}

	public interface OnPhotoTapListener {
		/**
		 * x and y are the tapped point as fractions (0 to 1) of the photo's width and height.
		 */
		void onPhotoTap(View view, float x, float y);
	}
}
