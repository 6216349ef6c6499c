/*
 * On each click, reloads the gallery module's data by calling its loadData again.
 */
package com.dordevel.yizhe.photo;

import android.view.View;

class GalleryRefreshListener implements View.OnClickListener {
    final GalleryModule module;

    GalleryRefreshListener(GalleryModule galleryModule) {
        this.module = galleryModule;
    }

    public void onClick(View v) {
        this.module.loadData();
    }
}
