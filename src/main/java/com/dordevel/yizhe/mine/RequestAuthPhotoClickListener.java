/*
 * Click handler for one image grid slot. Only when the activity's items list exists and the item
 * at this position has state 0 does it call showPickerDialog(1); other slots ignore clicks.
 */
package com.dordevel.yizhe.mine;

import android.view.View;

class RequestAuthPhotoClickListener implements View.OnClickListener{

	final RequestAuthenticationActivity.ImageGridAdapter adapter;

	private final int position;

	RequestAuthPhotoClickListener(final RequestAuthenticationActivity.ImageGridAdapter paramImageGridAdapter, int paramInt)
	{
		this.adapter = paramImageGridAdapter;
		this.position = paramInt;
	}

	@Override
	public void onClick(View v)
	{
		if ((this.adapter.activity.items != null) && (this.adapter.activity.items.get(this.position).state == 0)) {
			this.adapter.activity.showPickerDialog(1);
		}
	}

}
