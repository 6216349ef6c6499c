/*
 * Upload callback that holds a list of items and passes it to PatientDataActivity.handleUpload
 * after every upload attempt. handleUpload therefore runs whether the upload succeeds or fails.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import java.util.ArrayList;

import com.dordevel.yizhe.upload.PhotoUploader;

class PatientImageUploadCallback implements PhotoUploader.UploadCallback {

    final PatientDataActivity activity;

    private final ArrayList items;

    PatientImageUploadCallback(final PatientDataActivity activity, final ArrayList list) {
        this.activity = activity;
        this.items = list;
    }

    @Override
    public void onSuccess() {
        activity.adapter.notifyDataSetChanged();
        activity.handleUpload(items);
    }

    @Override
    public void onFailure() {
        System.out.println("上传失败>.......");
        // On failure the data is reloaded from the server and the adapter notified before the list
        // is passed on.
        activity.reloadFromServer();
        activity.adapter.notifyDataSetChanged();
        activity.handleUpload(items);
    }
}
