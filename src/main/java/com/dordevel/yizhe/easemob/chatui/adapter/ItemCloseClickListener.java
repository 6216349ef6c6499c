/*
 * Click handler for the open icon of one time row. It swaps the row back to the closed icon and
 * clears the item's flg, which getView reads to show the same icon when the row is bound again.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.view.View;

class ItemCloseClickListener implements View.OnClickListener {
	final ItemTimeAdapter owner;

	ItemCloseClickListener(ItemTimeAdapter adapter, final ItemTimeAdapter.ItemTimeHolder holder,
			final int position) {
		this.owner = adapter;
		this.holder = holder;
		this.position = position;
	}

	private final ItemTimeAdapter.ItemTimeHolder holder;
	private final int position;

	@Override
	public void onClick(View arg0) {
		holder.close.setVisibility(View.VISIBLE);
		holder.open.setVisibility(View.GONE);
		owner.items.get(position).flg = false;
	}
}
