/*
 * On click, opens the photo viewer for the module's current directory and source type, passing 0
 * and false as the last two arguments.
 */
package com.dordevel.yizhe.photo;

import android.view.View;

class GalleryPhotoOpenListener implements View.OnClickListener {
    final GalleryModule module;

    GalleryPhotoOpenListener(GalleryModule galleryModule) {
        this.module = galleryModule;
    }

    public void onClick(View v) {
        PhotoViewManager.start(this.module.activity, this.module.dirPath, this.module.fromType, 0, false);
    }
}
