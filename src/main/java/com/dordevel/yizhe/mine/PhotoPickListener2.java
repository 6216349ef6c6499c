/*
 * Click handler that opens MultiPhotoActivity from the InfoModifyRequstActivity it holds, passing
 * the fixed arguments 5 and 7 on every click.
 */
package com.dordevel.yizhe.mine;

import android.view.View;

import com.dordevel.yizhe.photo.MultiPhotoActivity;

class PhotoPickListener2 implements View.OnClickListener {

	final InfoModifyRequstActivity activity;

	PhotoPickListener2(InfoModifyRequstActivity infoModifyRequstActivity) {
		this.activity = infoModifyRequstActivity;
	}

	@Override
	public void onClick(View arg0) {
		MultiPhotoActivity.start(activity, 5, 7);
	}
}
