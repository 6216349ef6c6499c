package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * Clears ChatSearchActivity's search box, and first hides the soft keyboard unless the window's
 * soft input mode is the hidden state.
 */
class SearchClearClickListener implements View.OnClickListener {

	SearchClearClickListener(ChatSearchActivity activity) {
		super();
		this.activity=activity;
	}

	final ChatSearchActivity activity;

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			// hideSoftInputFromWindow needs the focused view's window token, so the keyboard is
			// left alone when nothing has focus. The text is cleared in every case.
			if (activity.getCurrentFocus() != null)
				imm.hideSoftInputFromWindow(activity.getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
		activity.searchEditText.getText().clear();
	}
}
