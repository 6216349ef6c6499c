/*
 * Animation listener for the slide-out of UserInfoActivity's more panel. Only the end event acts:
 * it hides the panel and the back icon and shows the more icon.
 */
package com.dordevel.yizhe.mine;

import android.view.View;
import android.view.animation.Animation;

class SlideOutAnimationListener implements Animation.AnimationListener {
    final SlideOutClickListener owner;

    SlideOutAnimationListener(SlideOutClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // Hiding waits for the end of the animation, so the panel stays visible while it slides.
        owner.activity.moreLayout.setVisibility(View.GONE);
        owner.activity.backIcon.setVisibility(View.GONE);
        owner.activity.moreIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
