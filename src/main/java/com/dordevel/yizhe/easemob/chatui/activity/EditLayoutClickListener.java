/*
 * Hides the soft keyboard when the LoginActivity view this listener is set on is clicked.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * A tap on the form outside the fields hides the soft keyboard.
 */
class EditLayoutClickListener implements View.OnClickListener {
	final LoginActivity activity;

	EditLayoutClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	/**
	 * The clicked view's window token is used, so it works whichever field held focus; flag 0
	 * hides the keyboard however it was opened.
	 */
	@Override
	public void onClick(View v) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
