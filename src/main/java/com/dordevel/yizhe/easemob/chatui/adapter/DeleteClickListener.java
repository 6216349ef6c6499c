/*
 * Click listener that PhotoLongClickListener attaches to a photo's delete control once that
 * control is revealed; it keeps a reference back to that long-click listener.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final PhotoLongClickListener parent;

    DeleteClickListener(PhotoLongClickListener photoLongClickListener) {
        this.parent = photoLongClickListener;
    }

    @Override
    public void onClick(View v) {
    }
}
