/*
 * A long press on an image slot may reveal the holder's titleIcon, and it always returns true,
 * consuming the event.
 */
package com.dordevel.yizhe.mine;

import android.view.View;

class PhotoLongClickListener implements View.OnLongClickListener{

	final InfoModifyRequstActivity.ImageAdapter adapter;

	private final int position;

	private final InfoModifyRequstActivity.ImageAdapter.ViewHolder holder;

	PhotoLongClickListener(final InfoModifyRequstActivity.ImageAdapter paramImageAdapter, int paramInt, final InfoModifyRequstActivity.ImageAdapter.ViewHolder paramViewHolder)
	{
		this.adapter = paramImageAdapter;
		this.position = paramInt;
		this.holder = paramViewHolder;
	}

	@Override
	public boolean onLongClick(View arg0)
	{
		// The icon stays hidden only for the last entry while the list has fewer than six items:
		// with 3 items, position 2 shows nothing and position 1 shows the icon; with 6 items every
		// position shows it.
		if ((this.adapter.activity.shareItems == null) || (this.position != this.adapter.activity.shareItems.size() - 1) || (this.adapter.activity.shareItems.size() >= 6)) {
			this.holder.titleIcon.setVisibility(View.VISIBLE);
		}
		return true;
	}

}
