/*
 * Delete-button handler for one grid slot: it hides the holder's textView, then calls the
 * activity's removeItem with the position fixed at construction. A listener created before a
 * removal therefore still targets the old index.
 */
package com.dordevel.yizhe.mine;

import android.view.View;

class RequestAuthPhotoDeleteListener implements View.OnClickListener{

	final RequestAuthenticationActivity.ImageGridAdapter adapter;

	private final RequestAuthenticationActivity.ImageGridAdapter.ViewHolder holder;

	private final int position;

	RequestAuthPhotoDeleteListener(final RequestAuthenticationActivity.ImageGridAdapter paramImageGridAdapter, RequestAuthenticationActivity.ImageGridAdapter.ViewHolder paramViewHolder, int paramInt)
	{
		this.adapter = paramImageGridAdapter;
		this.holder = paramViewHolder;
		this.position = paramInt;
	}

	@Override
	public void onClick(View v)
	{
		this.holder.textView.setVisibility(View.GONE);
		this.adapter.activity.removeItem(this.position);
	}

}
