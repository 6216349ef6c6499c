/*
 * Opens GroupSimpleDetailActivity for a tapped public group, passing the adapter item at the
 * tapped position as the Serializable extra groupinfo.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class PublicGroupItemClickListener implements AdapterView.OnItemClickListener {
	@Override
	public void onItemClick(AdapterView<?> paramAdapterView,
			View paramView,
			int paramInt,
			long paramLong) {
		// The adapter item must be Serializable for this cast and for the intent extra, and the
		// tapped position indexes the adapter directly.
		Serializable groupInfo = 
				(Serializable)this.owner.owner.activity.groupAdapter.getItem(paramInt);
		this.owner.owner.activity.startActivity(new Intent(this.owner.owner.activity, GroupSimpleDetailActivity.class).putExtra("groupinfo",groupInfo));
	}
	final ShowPublicGroupsRunnable owner;
	PublicGroupItemClickListener(ShowPublicGroupsRunnable paramShowPublicGroupsRunnable) {
		this.owner = paramShowPublicGroupsRunnable;
	}
}
