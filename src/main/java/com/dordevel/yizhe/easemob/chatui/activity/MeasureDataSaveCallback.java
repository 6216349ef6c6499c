/*
 * Handles the save request on PatientRecordAddMeasureData. After any non-null response it clears
 * both selections and requests the index data again.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.BaseModel;

class MeasureDataSaveCallback implements BaseRequest.LoadListener<BaseModel> {

    final PatientRecordAddMeasureData activity;

    MeasureDataSaveCallback(final PatientRecordAddMeasureData activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStart() {
        activity.showLoading();
    }

    @Override
    public void onLoadError(int pageflag, int errCode, String errMsg) {
        activity.tryDismissLoading();
        activity.showError(errMsg, errCode);
    }

    @Override
    public void onSuccess(int pageflag, BaseModel obj) {
        activity.tryDismissLoading();
        if (obj != null) {
            // ret is not inspected, so any non-null model is treated as saved. Both selections are
            // reset before requestIndexData runs, so the reload starts with nothing selected.
            activity.selectedFirst = null;
            activity.selectedSecond = null;
            // Normal success situation
            activity.requestIndexData();
        }
    }

}
