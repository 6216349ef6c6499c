/*
 * TextWatcher for LoginActivityNewUser whose three callbacks are all empty, so an edit of the
 * watched field passes through with no effect; it only keeps a reference to the activity.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the phone field of the new-user screen. The buttons read the field when pressed, so a
 * change needs no work here.
 */
class UsernameTextWatcher implements TextWatcher {
	final LoginActivityNewUser activity;

	UsernameTextWatcher(LoginActivityNewUser activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
