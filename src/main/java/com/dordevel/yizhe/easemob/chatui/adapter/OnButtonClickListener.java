/*
 * Click handler bound to one position of an AddResultAdapter. It opens ShowBigBitmapActivity for
 * that item's picture.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dordevel.yizhe.easemob.chatui.activity.ShowBigBitmapActivity;

/**
 * A tap on a picked result photo shows it full size.
 */
class OnButtonClickListener implements View.OnClickListener {
    final AddResultAdapter adapter;

    private final int position;

    OnButtonClickListener(AddResultAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The photo's url is a file:// uri of the picked or taken picture.
        String path = Uri.parse(adapter.items.get(position).getUrl()).getPath();
        adapter.context.startActivity(new Intent(adapter.context, ShowBigBitmapActivity.class).putExtra("url", path));
    }
}
