/*
 * Click handler for the closed icon of one time row. It swaps the row to the open icon and sets
 * the item's flg, which getView reads to show the same icon when the row is bound again.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.view.View;

class ItemOpenClickListener implements View.OnClickListener {
	final ItemTimeAdapter owner;

	ItemOpenClickListener(ItemTimeAdapter adapter, final ItemTimeAdapter.ItemTimeHolder holder,
			final int position) {
		this.owner = adapter;
		this.holder = holder;
		this.position = position;
	}

	private final ItemTimeAdapter.ItemTimeHolder holder;
	private final int position;

	@Override
	public void onClick(View arg0) {
		holder.close.setVisibility(View.GONE);
		holder.open.setVisibility(View.VISIBLE);
		owner.items.get(position).flg = true;
	}
}
