/*
 * On click, toggles the panel's grid between collapsed and expanded and swaps the toggle icon to
 * match. Further clicks are ignored until the animation duration has passed.
 */
package com.dordevel.yizhe.home;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.dordevel.yizhe.base.R;

class FoldToggleClickListener implements View.OnClickListener {

	final FoldableGridPanel panel;
	private final View toggleView;

	FoldToggleClickListener(FoldableGridPanel panel, View toggleView) {
		this.panel = panel;
		this.toggleView = toggleView;
	}

	boolean busy;

	@Override
	public void onClick(View v) {
		// busy stays true from one toggle until ClickUnlocker runs animDuration later (200 ms by
		// default), so rapid taps cannot start overlapping animations.
		if (busy) {
			return;
		}
		// The grid's current visibility decides the direction, not the panel's expanded flag.
		if (panel.gridContainer.getVisibility() == View.VISIBLE) {
			panel.collapse(panel.gridContainer);
			((ImageView) toggleView)
					.setImageDrawable(panel.context.getResources().getDrawable(
							R.drawable.selector_funold_nor));
		} else {
			panel.expand(panel.gridContainer);
			((ImageView) toggleView).setImageDrawable(panel.context
					.getResources().getDrawable(R.drawable.g_fold_nor));
		}
		busy = true;
		new Handler().postDelayed(new ClickUnlocker(this), panel.animDuration);
	}
}
