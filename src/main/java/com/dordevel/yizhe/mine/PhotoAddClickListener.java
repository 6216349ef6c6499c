/*
 * Click handler for one slot of InfoModifyRequstActivity's image adapter. Only when the activity's
 * shareItems list exists and the entry at this slot's position has state 0 does it open
 * MultiPhotoActivity with the arguments 5 and 7; other clicks do nothing.
 */
package com.dordevel.yizhe.mine;

import android.view.View;

import com.dordevel.yizhe.photo.MultiPhotoActivity;

class PhotoAddClickListener implements View.OnClickListener{

	private final int position;

	final InfoModifyRequstActivity.ImageAdapter adapter;

	PhotoAddClickListener(final InfoModifyRequstActivity.ImageAdapter paramImageAdapter, int paramInt)
	{
		this.adapter = paramImageAdapter;
		this.position = paramInt;
	}

	@Override
	public void onClick(View arg0)
	{
		if ((this.adapter.activity.shareItems != null) && (this.adapter.activity.shareItems.get(position).state == 0))
		{
			MultiPhotoActivity.start(this.adapter.activity, 5, 7);
		}
	}

}
