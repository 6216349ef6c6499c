/*
 * Keeps a contact adapter's checked array in step with one row's checkbox. Existing members are
 * forced to stay checked, and when selection mode is on only one row can be checked at a time.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class ContactCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	private final CheckBox checkBox;
	
	private final String username;

	private final int index;

	@Override
	public void onCheckedChanged(CompoundButton paramCompoundButton,
			boolean isRemove) {
		// 已有成员始终保持选中
		if (this.adapter.activity.existingMembers.contains(this.username)) {
			isRemove = true;
			this.checkBox.setChecked(true);
		}
		// The index is one-based against the checked array, so row index 3 writes checked[2].
		this.adapter.checked[(this.index - 1)] = isRemove;
		if ((this.adapter.activity.selectionEnabled) && (isRemove)) {
			// Clears every other slot, then redraws the list so this row is the only one shown as
			// checked.
			for (int j = 0; j < this.adapter.checked.length; j ++) {
				if (j != this.index - 1) {
					this.adapter.checked[j] = false;
				}
			}
			this.adapter.activity.adapter.notifyDataSetChanged();
		}
	}
	final PickContactsActivity.ContactCheckAdapter adapter;
	ContactCheckedChangeListener(
			PickContactsActivity.ContactCheckAdapter paramViewHolder,
			String paramString,
			CheckBox paramCheckBox,
			int paramInt) {
		this.adapter = paramViewHolder;
		this.username = paramString;
		this.checkBox = paramCheckBox;
		this.index = paramInt;
	}
}
