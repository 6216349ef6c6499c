/*
 * Upload callback used when retrying a plain photo: on success it refreshes the owning adapter so
 * cells rebind with the photo's new status; a failure triggers no action here.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import com.dordevel.yizhe.upload.PhotoUploader;

class UploadCompleteListener implements PhotoUploader.UploadCallback {
    final PhotoItemClickListener parent;

    UploadCompleteListener(PhotoItemClickListener photoItemClickListener) {
        this.parent = photoItemClickListener;
    }

    @Override
    public void onSuccess() {
        parent.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure() {

    }
}
