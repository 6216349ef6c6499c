/*
 * Sets the "show_photo_first_dialog" preference to true. It does so only if, when the task runs,
 * the gallery module is visible and its media type counts as video.
 */
package com.dordevel.yizhe.photo;

import android.content.SharedPreferences;

class FirstDialogFlagRunnable implements Runnable {
    private final SharedPreferences pref;
    final GalleryModule module;

    FirstDialogFlagRunnable(GalleryModule galleryModule, SharedPreferences sharedPreferences) {
        this.module = galleryModule;
        this.pref = sharedPreferences;
    }

    public void run() {
        if (this.module.isVisible() && DirPickerActivity.isVideoType(this.module.mediaType)) {
            // commit() writes the change synchronously on the calling thread.
            this.pref.edit().putBoolean("show_photo_first_dialog", true).commit();
        }
    }
}
