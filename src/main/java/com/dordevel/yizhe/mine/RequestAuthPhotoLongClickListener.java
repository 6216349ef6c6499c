/*
 * A long press on a grid slot may reveal the holder's textView, and it always returns true, so the
 * event is consumed.
 */
package com.dordevel.yizhe.mine;

import android.view.View;

class RequestAuthPhotoLongClickListener implements View.OnLongClickListener{

	final RequestAuthenticationActivity.ImageGridAdapter adapter;

	private final int position;

	private final RequestAuthenticationActivity.ImageGridAdapter.ViewHolder holder;

	RequestAuthPhotoLongClickListener(final RequestAuthenticationActivity.ImageGridAdapter paramImageGridAdapter, int paramInt, final RequestAuthenticationActivity.ImageGridAdapter.ViewHolder paramViewHolder)
	{
		this.adapter = paramImageGridAdapter;
		this.position = paramInt;
		this.holder = paramViewHolder;
	}

	@Override
	public boolean onLongClick(View arg0)
	{
		// Only the last entry of a list with fewer than six items keeps the view hidden: with 4
		// items, position 3 does nothing and position 0 shows it; with 6 items, all positions show
		// it.
		if ((this.adapter.activity.items == null) || (this.position != this.adapter.activity.items.size() - 1) || (this.adapter.activity.items.size() >= 6)) {
			this.holder.textView.setVisibility(View.VISIBLE);
		}
		return true;
	}

}
