/*
 * Upload callback for PatientDataActivity. After a successful upload it reloads the data from the
 * server and notifies the adapter; a failure is ignored.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.upload.PhotoUploader;

class PatientDataReloadCallback implements PhotoUploader.UploadCallback {

    final PatientDataActivity activity;

    PatientDataReloadCallback(final PatientDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.reloadFromServer();
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure() {

    }
}
