/*
 * Text watcher that passes each edit of a search box to a Filterable adapter's filter and toggles
 * a clear button. The two constructors differ only in where they take the adapter and the button
 * from.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Filterable;

/**
 * Filters a list by the search text and shows the clear button while there is text: the
 * conversation list, or the public group list.
 */
class SearchTextWatcher implements TextWatcher {
	private final Filterable adapter;
	private final View clearButton;

	SearchTextWatcher(DynamicStateFragment fragment) {
		this.adapter = fragment.conversationAdapter;
		this.clearButton = fragment.clearButton;
	}

	SearchTextWatcher(ShowPublicGroupsRunnable runnable) {
		this.adapter = runnable.owner.activity.groupAdapter;
		this.clearButton = runnable.owner.activity.searchButton;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// An empty text still goes to the filter, which ConversationAdapter takes as the end of a
		// search. INVISIBLE keeps the button's space in the layout.
		adapter.getFilter().filter(s);
		clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
