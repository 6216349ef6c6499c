/*
 * Click handler on InfoModifyRequstActivity that starts image picking through
 * AppStorage.pickImages, passing 5 as the second argument.
 */
package com.dordevel.yizhe.mine;

import android.view.View;

import com.dordevel.yizhe.util.AppStorage;

class ImagePickListener implements View.OnClickListener {
    final InfoModifyRequstActivity activity;

    ImagePickListener(InfoModifyRequstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppStorage.pickImages(activity, 5);
    }
}
