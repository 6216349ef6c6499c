/*
 * Click handler that slides UserInfoActivity's more panel down into view and swaps the more icon
 * for the back icon.
 */
package com.dordevel.yizhe.mine;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

class SlideInClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    SlideInClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final AnimationSet animationSet = new AnimationSet(true);

        // Y moves from -1.0 to 0.0 of the panel's own height. A 200 px panel therefore starts 200
        // px above its place and slides down over 500 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(500L);
        animationSet.addAnimation(translateAnimation);
        activity.moreLayout.startAnimation(translateAnimation);
        activity.moreLayout.setVisibility(View.VISIBLE);
        activity.moreIcon.setVisibility(View.GONE);
        activity.backIcon.setVisibility(View.VISIBLE);
    }
}
