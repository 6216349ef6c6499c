/*
 * Shrinks a view's layout height evenly from its starting height down to zero as the animation
 * runs. On the last frame it hides the view and the panel's outer layout, and marks the panel
 * collapsed.
 */
package com.dordevel.yizhe.home;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class CollapseAnimation extends Animation {
    final FoldableGridPanel panel;

    CollapseAnimation(FoldableGridPanel panel, View target, int initialHeight) {
        this.panel = panel;
        this.target = target;
        this.initialHeight = initialHeight;
    }

    private final View target;
    private final int initialHeight;

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // On the final frame the view is hidden instead of being left at zero height, so layout no
        // longer keeps space for it.
        if (interpolatedTime == 1) {
            target.setVisibility(View.GONE);
            panel.expanded = false;
            panel.layoutView.setVisibility(View.GONE);
        } else {
            // Example: an initial 300 px at time 0.5 gives 300 - 150 = 150 px.
            target.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
            target.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
