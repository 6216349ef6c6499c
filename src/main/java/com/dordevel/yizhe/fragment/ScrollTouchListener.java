/*
 * Snaps the calendar scroll view when a touch ends, using the Y values from one scroll change.
 * Five rows of itemHeight is the collapsed position. A finger lifted while moving down snaps
 * there, and one lifted while moving up inside that range snaps back to the top. The fragment's
 * pendingOffset records where a gesture started or last moved within the range.
 */
package com.dordevel.yizhe.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener {
    final ScrollChangeListener outer;
    private final int currentY;
    private final int previousY;
    /**
     * Set after a snap down, so that the next move resets pendingOffset to the new position once.
     */
    private boolean swipeTriggered;

    ScrollTouchListener(ScrollChangeListener outer, int currentY, int previousY) {
        this.outer = outer;
        this.currentY = currentY;
        this.previousY = previousY;
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
        {
            // Example with itemHeight 100, so the snap point is 500. currentY 300 and previousY
            // 250 move down, so the view snaps to 500. currentY 300 and previousY 350 move up
            // below 500, so it snaps to 0.
            if (currentY > 0 && (outer.fragment.pendingOffset < outer.fragment.itemHeight * 5 || currentY < outer.fragment.itemHeight * 5)
                    && currentY - previousY > 0) {
                outer.fragment.scrollView.scrollTo(0, outer.fragment.itemHeight * 5);
                outer.fragment.scrollView.setScrolledDown(true);
                swipeTriggered = true;
            } else if (currentY > 0 && (currentY < outer.fragment.itemHeight * 5) && currentY - previousY < 0) {
                outer.fragment.scrollView.scrollTo(0, 0);
            }
        	break;
        }
        case MotionEvent.ACTION_DOWN:
            outer.fragment.pendingOffset = currentY;
            break;
        case MotionEvent.ACTION_MOVE:
        {

            // Moves are recorded only inside the five-row range, so pendingOffset keeps the last
            // position before the calendar collapsed.
            if (currentY <= outer.fragment.itemHeight * 5) {
                outer.fragment.pendingOffset = currentY;
            }
            if (swipeTriggered) {
                outer.fragment.pendingOffset = currentY;
                swipeTriggered = false;
            }
        }
        default:
            break;
        }

        // The touch is never consumed, so the scroll view still handles its own scrolling.
        return false;
    }

}
