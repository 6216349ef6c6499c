/*
 * Handles the photo uploader's result for a PatientDataActivity. Success reloads the patient data
 * and refreshes the adapter; failure only writes a debug log entry.
 */
package com.dordevel.yizhe.home;

import com.dordevel.yizhe.upload.PhotoUploader;
import com.dordevel.yizhe.util.DebugLog;

class CityLoadListener implements PhotoUploader.UploadCallback {
    final PatientDataActivity activity;
    CityLoadListener(PatientDataActivity activity) {this.activity=activity;};
    @Override
    public void onSuccess() {
        activity.reloadPatientData();
        // This runs after the reload so that the adapter redraws from the refreshed data.
        activity.adapter.notifyDataSetChanged();
        DebugLog.errorThrowable("dev", "\u52a0\u8f7d\u57ce\u7ba1\uff5e\uff5e\uff5e", null);
    }

    @Override
    public void onFailure() {
        DebugLog.errorThrowable("dev", "\u52a0\u8f7d\u5931\u8d25\uff5e\uff5e\uff5e", null);
    }
}
