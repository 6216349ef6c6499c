/*
 * Finishes the ShowBigImage activity on any click of the view this listener is registered on.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class ImageCloseListener
    implements View.OnClickListener
{

    ImageCloseListener(ShowBigImage showBigImage) {
        owner = showBigImage;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }

    final ShowBigImage owner;
}
