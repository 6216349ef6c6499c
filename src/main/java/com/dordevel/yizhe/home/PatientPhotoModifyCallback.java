/*
 * Handles the result of the photo-modify request. An error closes the progress dialog and shows
 * the error. A non-null result closes the dialog while the activity is not finishing, toasts
 * "modified successfully" and finishes the activity.
 */
package com.dordevel.yizhe.home;

import android.widget.Toast;

import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.BaseModel;

class PatientPhotoModifyCallback implements BaseRequest.LoadListener<BaseModel> {

    final PatientDataPhotoModifyActivity activity;

    PatientPhotoModifyCallback(PatientDataPhotoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadError(int pageflag, int errCode, String errMsg) {
        // The try block keeps any exception from dismiss or from the error display away from the
        // request code.
        try {
            activity.progressDialog.dismiss();
            activity.showError(errMsg, errCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoaded(int pageflag, BaseModel obj) {
        // A null result is ignored, so the progress dialog stays up.
        if (obj != null) {
            if (null != activity && !activity.isFinishing()) {
                try {
                    activity.progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Toast.makeText(activity, "修改成功", Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }

}
