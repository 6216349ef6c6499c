/*
 * Click handler on InfoModifyRequstActivity that launches the camera through
 * MediaSaveUtil.launchCamera, with the activity as its argument.
 */
package com.dordevel.yizhe.mine;

import android.view.View;

import com.dordevel.yizhe.photo.utils.MediaSaveUtil;

class PhotoPickListener implements View.OnClickListener {
    final InfoModifyRequstActivity activity;

    PhotoPickListener(InfoModifyRequstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MediaSaveUtil.launchCamera(activity);
    }
}
