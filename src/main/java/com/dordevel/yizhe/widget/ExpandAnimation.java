/*
 * Grows a view's layout height linearly from zero toward a given height, requesting a layout on
 * every frame.
 */
package com.dordevel.yizhe.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Expands the target view.
 */
class ExpandAnimation extends Animation {
			
	final ExpandableLayoutItem item;
	private final View targetView;
	private final int targetHeight;

	ExpandAnimation(ExpandableLayoutItem item, View targetView, int height) {
		this.item = item;
		this.targetView = targetView;
		this.targetHeight = height;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// On the last frame the height becomes WRAP_CONTENT instead of the fixed value, so later
		// content changes can resize the view. Before that, a 300 px target at time 0.5 gives 150.
		targetView.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
		targetView.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
