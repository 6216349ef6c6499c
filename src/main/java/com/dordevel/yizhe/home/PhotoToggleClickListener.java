/*
 * Toggles the photo viewer's chrome. When the description panel is visible, a click hides it and
 * the title bar; otherwise it shows both, so after a click the two share one visibility.
 */
package com.dordevel.yizhe.home;

import android.view.View;

class PhotoToggleClickListener implements View.OnClickListener {

	final PatientDataPhotoActivity.PhotoPagerAdapter holder;

	PhotoToggleClickListener(PatientDataPhotoActivity.PhotoPagerAdapter holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (holder.activity.descriptionLayout.getVisibility() == View.VISIBLE) {
			holder.activity.descriptionLayout.setVisibility(View.GONE);
			holder.activity.titleBar.setVisibility(View.GONE);
		} else {
			holder.activity.descriptionLayout.setVisibility(View.VISIBLE);
			holder.activity.titleBar.setVisibility(View.VISIBLE);
		}
	}
}
