/*
 * When the time adapter reports a deleted item, recomputes the height of AddEatMedicineActivity's
 * time list through the static setListViewHeight helper.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.easemob.chatui.adapter.ItemTimeAdapter;

class MedicineItemClickListener implements ItemTimeAdapter.OnItemDeletedListener {
	MedicineItemClickListener(AddEatMedicineActivity activity) {
		super();
		this.activity=activity;
	}
	final AddEatMedicineActivity activity;
	@Override
	public void onItemDeleted(int position) {
		//刷新listview的事件
		AddEatMedicineActivity.setListViewHeight(activity.timeListView);
	}
}
