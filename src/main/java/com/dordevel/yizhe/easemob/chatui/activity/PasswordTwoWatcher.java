/*
 * Copies every edit of the second password field into pendingPwdTwo and hides errorHint, so an
 * error already shown disappears as soon as the user types.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Keeps the typed second password for onResume and hides the error line once the user types.
 */
class PasswordTwoWatcher implements TextWatcher {
	final LoginActivitySetPasswd activity;

	PasswordTwoWatcher(LoginActivitySetPasswd activity) {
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
		activity.pendingPwdTwo = s.toString();
		activity.errorHint.setVisibility(View.GONE);
	}
}
