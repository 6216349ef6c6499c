/*
 * Grows a view's layout height evenly from zero up to a measured target height. On the final frame
 * it switches to wrap-content, so the view can follow later changes in its content.
 */
package com.dordevel.yizhe.home;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class ExpandAnimation extends Animation {

	final FoldableGridPanel panel;
	private final View target;
	private final int targetHeight;

	ExpandAnimation(FoldableGridPanel panel, View target, int targetHeight) {
		this.panel = panel;
		this.target = target;
		this.targetHeight = targetHeight;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Example: a target of 300 px at time 0.25 gives 75 px.
		target.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT
				: (int) (targetHeight * interpolatedTime);
		target.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
