/*
 * Receives the result of the edit-patient request and reports it through the activity. An error
 * dismisses the loading indicator and shows the error message and code. A finished load closes the
 * loading dialog and toasts either success or failure.
 */
package com.dordevel.yizhe.home;

import android.widget.Toast;

import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.BaseModel;

class EditPatientCallback implements BaseRequest.LoadListener<BaseModel> {

    final EditPatientActivity activity;

    EditPatientCallback(EditPatientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadError(int pageflag, int errCode, String errMsg) {
        activity.tryDismissLoading();
        activity.showError(errMsg, errCode);
    }

    @Override
    public void onLoaded(int pageflag, BaseModel obj) {
        // A null model counts as failure. The two toasts read "patient modified" and "patient
        // modification failed".
        if (obj != null) {
            // Dismiss and toast are wrapped so that any exception they throw is printed instead of
            // reaching the request code.
            try {
                activity.loadingDialog.dismiss();
                Toast.makeText(activity, "修改患者成功", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                activity.loadingDialog.dismiss();
                Toast.makeText(activity, "修改患者失败", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
