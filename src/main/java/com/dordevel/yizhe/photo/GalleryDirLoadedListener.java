/*
 * Receives loaded media folders for the gallery module. It hides the waiting bar, then either
 * shows the no-content mask for a null or empty list or hands the folders to the list adapter.
 */
package com.dordevel.yizhe.photo;

import com.dordevel.yizhe.photo.utils.MediaFolder;
import com.dordevel.yizhe.photo.utils.MediaLoader;

import java.util.List;

class GalleryDirLoadedListener implements MediaLoader.LoadCallback {
    final GalleryModule module;

    GalleryDirLoadedListener(GalleryModule galleryModule) {
        this.module = galleryModule;
    }

    @Override
    public void onFoldersLoaded(List<MediaFolder> dirVideoInfoList) {
        this.module.hideWaitingBar();
        if (dirVideoInfoList == null || dirVideoInfoList.size() == 0) {
            this.module.noContentMask.setVisibility(0);
            // Returning here leaves whatever folders the adapter already held untouched.
            return;
        }
        this.module.listAdapter.setFolders(dirVideoInfoList);
    }
}
