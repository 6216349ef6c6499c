/*
 * Runs the history adapter's Filter on each change; Filter.filter works asynchronously, and an
 * empty string is passed on too. The clear button shows only while the text is non-empty.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Filters the chat history by the search text; the clear button shows while there is text.
 */
class QueryTextWatcher implements TextWatcher {
	final ChatHistoryFragment fragment;

	QueryTextWatcher(ChatHistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		fragment.adapter.getFilter().filter(s);
		fragment.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
