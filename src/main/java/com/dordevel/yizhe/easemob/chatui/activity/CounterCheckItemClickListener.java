/*
 * Holds a reference to CounterCheckActivity and accepts list item clicks without acting on them.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;
import android.widget.AdapterView;

class CounterCheckItemClickListener implements AdapterView.OnItemClickListener {
	CounterCheckItemClickListener(CounterCheckActivity activity) {
		super();
		this.activity=activity;
	}
	final CounterCheckActivity activity;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

}
