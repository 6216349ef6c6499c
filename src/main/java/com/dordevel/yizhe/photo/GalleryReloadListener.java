/*
 * On each click of the attached view, asks the gallery module to return its selected images.
 */
package com.dordevel.yizhe.photo;

import android.view.View;

class GalleryReloadListener implements View.OnClickListener {
    final GalleryModule module;

    GalleryReloadListener(GalleryModule galleryModule) {
        this.module = galleryModule;
    }

    public void onClick(View v) {
        this.module.returnSelectedImages();
    }
}
