/*
 * Toggles an item's more row on click and ignores clicks while a toggle is running. The busy flag
 * is set here and cleared by a task posted to run after the item's animation duration.
 */
package com.dordevel.yizhe.widget;

import android.os.Handler;
import android.view.View;

/**
 * Toggles the more row of an ExpandableLayoutItem.
 */
class ExpandClickListener implements View.OnClickListener {

	final ExpandableLayoutItem item;

	ExpandClickListener(ExpandableLayoutItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (!item.animating) {
			if (item.moreRow.getVisibility() == View.VISIBLE) {
				item.collapseView(item.moreRow);
			} else {
				item.expandView(item.moreRow);
			}
			item.animating = true;
			new Handler().postDelayed(new ExpandResetTask(ExpandClickListener.this), item.animDuration);
		}
	}
}
