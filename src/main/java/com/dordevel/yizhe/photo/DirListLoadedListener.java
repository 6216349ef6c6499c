/*
 * Receives the folder list from the media loader on behalf of the file picker. It always hides the
 * waiting bar first, then shows the no-content mask when nothing was found.
 */
package com.dordevel.yizhe.photo;

import com.dordevel.yizhe.photo.utils.MediaFolder;
import com.dordevel.yizhe.photo.utils.MediaLoader;

import java.util.List;

class DirListLoadedListener implements MediaLoader.LoadCallback {
    final FilePickerActivity activity;

    DirListLoadedListener(FilePickerActivity filePickerActivity) {
        this.activity = filePickerActivity;
    }

    @Override
    public void onFoldersLoaded(List<MediaFolder> dirVideoInfoList) {
        this.activity.hideWaitingBar();
        // A null list and an empty list are treated alike. A non-empty list leaves the activity's
        // views as they are here.
        if (dirVideoInfoList == null || dirVideoInfoList.size() == 0) {
            this.activity.noContentMask.setVisibility(0);
        }
    }
}
