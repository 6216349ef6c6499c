/*
 * Click handler bound to one position of an AddResultAdapter. A tap removes that item from the
 * adapter's list and redraws the list.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.view.View;

/**
 * The delete mark of a picked result photo: the photo leaves the list.
 */
class ImageClickListener implements View.OnClickListener {
    final AddResultAdapter adapter;

    private final int position;

    ImageClickListener(AddResultAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.items.remove(position);
        // notifyDataSetChanged makes the list rebind, so each later row moves up one position.
        adapter.notifyDataSetChanged();
    }
}
