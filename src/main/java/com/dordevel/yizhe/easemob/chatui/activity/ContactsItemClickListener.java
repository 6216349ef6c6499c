/*
 * Toggles the checkbox inside a tapped row of the contact list.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.dordevel.yizhe.base.R;

/**
 * A tap on a contact row ticks or unticks its box; the title row has none.
 */
class ContactsItemClickListener implements AdapterView.OnItemClickListener {
	final PickContactsActivity activity;

	ContactsItemClickListener(PickContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows without a checkbox view give null here, so a tap on them does nothing instead of
		// throwing.
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
		if (checkBox != null)
			checkBox.toggle();
	}
}
