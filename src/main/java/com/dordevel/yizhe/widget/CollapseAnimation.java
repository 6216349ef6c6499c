/*
 * Shrinks a view's layout height linearly from its starting value toward zero, requesting a layout
 * each frame. On the final frame it hides the view, marks the owning item collapsed and removes
 * the item's position from its opened set.
 */
package com.dordevel.yizhe.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Collapses and hides the target view.
 */
class CollapseAnimation extends Animation {
	
	final ExpandableLayoutItem item;
	private final View targetView;
	private final int initialHeight;

	CollapseAnimation(ExpandableLayoutItem item, View targetView, int height) {
		this.item = item;
		this.targetView = targetView;
		this.initialHeight = height;
	}
	
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		if (interpolatedTime == 1) {
			targetView.setVisibility(View.GONE);
			item.expanded = false;
			item.openedPositions.remove(item.position);
		} else {
			// Height falls linearly with time: a 200 px start at interpolatedTime 0.25 gives 200 -
			// 50 = 150.
			targetView.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
			targetView.requestLayout();
		}
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
