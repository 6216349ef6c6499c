/*
 * Click handler that empties the bound EditText by clearing its existing Editable in place, so the
 * same text object and its watchers stay attached.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.view.View;
import android.widget.EditText;

class ClearTextListener implements View.OnClickListener {
    final ChatInputPanel parent;

    private final EditText editText;

    ClearTextListener(ChatInputPanel parent, EditText editText) {
    	this.parent = parent;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        editText.getText().clear();
    }
}
