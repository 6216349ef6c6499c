/*
 * Click handler that slides llLayout upward by the more panel's height over 500 ms. It attaches
 * SlideOutAnimationListener, which hides the panel when the animation ends.
 */
package com.dordevel.yizhe.mine;

import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

class SlideOutClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    SlideOutClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final AnimationSet animationSet = new AnimationSet(true);

        // The values are absolute pixels. With a 200 px panel, Y goes from 0 to -200; a zero
        // height, as before layout, gives no movement.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0f, 0f, 0f, -activity.moreLayout.getHeight());
        translateAnimation.setDuration(500L);
        animationSet.addAnimation(translateAnimation);
        activity.llLayout.startAnimation(animationSet);
        translateAnimation.setAnimationListener(new SlideOutAnimationListener(this));
    }
}
