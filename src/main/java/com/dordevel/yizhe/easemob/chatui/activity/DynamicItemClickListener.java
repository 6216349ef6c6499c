/*
 * Opens the URL of a tapped dynamics entry through WebContainerActivity.startWebActivityWithShare.
 * The entry is taken from the activity's dynamicList at the clicked position.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dordevel.yizhe.util.WebContainerActivity;
import com.dordevel.yizhe.util.http.model.DynamicModel;

class DynamicItemClickListener implements AdapterView.OnItemClickListener {
	DynamicItemClickListener(DoctorDynamicsActivity activity) {
		super();
		this.activity=activity;
	}
	final DoctorDynamicsActivity activity;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		DynamicModel.DynamicInfo stData = (DynamicModel.DynamicInfo) activity.dynamicList.get(position);
		// Entries with a null or empty URL are ignored, because TextUtils.isEmpty rejects both
		// cases.
		if (stData == null || stData.url == null
				|| TextUtils.isEmpty(stData.url))
			return;
		WebContainerActivity.startWebActivityWithShare(activity, stData.url,
				false, true);
	}
}
