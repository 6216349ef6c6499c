/*
 * Adds no layout behaviour of its own; only the inflation constructor and the ScrollFinishListener
 * contract are defined here.
 */
package com.dordevel.yizhe.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout for screens that close with a swipe. The screen says through
 * ScrollFinishListener whether the swipe may close it and is told when it did.
 */
public class HFFinishRelativeLayout extends RelativeLayout {

	public HFFinishRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface ScrollFinishListener {
		boolean canScrollFinish();

		void onScrollFinish();
	}
}
