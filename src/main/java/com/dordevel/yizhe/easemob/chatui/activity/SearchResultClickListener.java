/*
 * Passes a tapped search result's list position unchanged to ChatSearchActivity.onResultClick.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 结果点击事件
 */
class SearchResultClickListener implements AdapterView.OnItemClickListener {
	SearchResultClickListener(ChatSearchActivity activity) {
		super();
		this.activity=activity;
	}
	final ChatSearchActivity activity;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		activity.onResultClick(position);
	}
}
