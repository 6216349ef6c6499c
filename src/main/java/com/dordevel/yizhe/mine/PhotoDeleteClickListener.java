/*
 * Delete-button handler for one image slot: it hides the holder's titleIcon, then asks the
 * activity to removeItem at the position captured at construction. Because that index is fixed, a
 * listener built before a removal still points at the old index.
 */
package com.dordevel.yizhe.mine;

import android.view.View;

class PhotoDeleteClickListener implements View.OnClickListener{

	final InfoModifyRequstActivity.ImageAdapter adapter;

	private final InfoModifyRequstActivity.ImageAdapter.ViewHolder holder;

	private final int position;

	PhotoDeleteClickListener(InfoModifyRequstActivity.ImageAdapter paramImageAdapter, InfoModifyRequstActivity.ImageAdapter.ViewHolder paramViewHolder, int paramInt)
	{
		this.adapter = paramImageAdapter;
		this.holder = paramViewHolder;
		this.position = paramInt;
	}

	@Override
	public void onClick(View v)
	{
		this.holder.titleIcon.setVisibility(View.GONE);
		this.adapter.activity.removeItem(this.position);
	}

}
