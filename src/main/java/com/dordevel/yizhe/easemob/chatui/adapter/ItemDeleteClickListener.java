/*
 * Removes the item at the position captured when the row was bound. It then refreshes the list and
 * reports that position to the adapter's delete listener, if one is set.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.view.View;

class ItemDeleteClickListener implements View.OnClickListener {
	final ItemTimeAdapter owner;

	ItemDeleteClickListener(ItemTimeAdapter adapter, final int position) {
		this.owner = adapter;
		this.position = position;
	}

	private final int position;

	@Override
	public void onClick(View v) {
		owner.items.remove(position);
		owner.notifyDataSetChanged();
		if (owner.listener != null) {
			owner.listener.onItemDeleted(position);
		}
	}
}
