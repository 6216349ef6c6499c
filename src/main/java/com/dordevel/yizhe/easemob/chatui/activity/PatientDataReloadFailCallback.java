/*
 * Upload callback for PatientDataActivity. Success reloads the data from the server and notifies
 * the adapter; failure only prints a message to standard output.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.upload.PhotoUploader;

class PatientDataReloadFailCallback implements PhotoUploader.UploadCallback {

    final PatientDataActivity activity;

    PatientDataReloadFailCallback(final PatientDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.reloadFromServer();
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure() {
        System.out.println("失败。。。。");
    }
}
