/*
 * A RelativeLayout meant to serve as a title bar, exposing image and text views through getters.
 * All three constructors call init, but its body is empty, so nothing in this class assigns the
 * view fields and each getter returns null.
 */
package com.dordevel.yizhe.photo.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class RecorderTitleBar extends RelativeLayout {
	private ImageView leftImageView;
	private ImageView middleImageView;
	private ImageView rightImageView;
	private TextView rightTextView;
	private TextView titleTextView;
	public RecorderTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public RecorderTitleBar(Context context) {
		super(context);
		init(context);
	}
	public RecorderTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	private void init(Context context) {
	}
	
	public ImageView getLeftImageView() {
		return leftImageView;
	}
	public ImageView getMiddleImageView() {
		return middleImageView;
	}

	public ImageView getRightImageView() {
		return rightImageView;
	}

	public TextView getRightTextView() {
		return rightTextView;
	}
	
	public TextView getTitleTextView() {
		return titleTextView;
	}
	
	/**
	 * Sets the right text's enabled state, and does nothing when that view is null.
	 */
	public void setRightTextView(boolean enable){
		if(rightTextView != null){
			rightTextView.setEnabled(enable);
		}
	}
	
	public void setTitle(String text) {
		// Unlike setRightTextView, this dereferences titleTextView without a null check and then
		// forces it visible.
		titleTextView.setText(text);
		titleTextView.setVisibility(View.VISIBLE);
	}

}
