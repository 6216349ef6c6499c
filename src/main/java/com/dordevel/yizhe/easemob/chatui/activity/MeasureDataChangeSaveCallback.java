/*
 * Handles the save request on PatientRecordAddMeasureDataChange. After a non-null response it
 * clears both selected values and reloads the index data.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.BaseModel;

class MeasureDataChangeSaveCallback implements BaseRequest.LoadListener<BaseModel> {

    final PatientRecordAddMeasureDataChange activity;

    MeasureDataChangeSaveCallback(final PatientRecordAddMeasureDataChange activity) {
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
            // ret is not checked here, so any non-null model takes this path. The selections are
            // cleared before loadIndexData runs, so the reload starts with nothing selected.
            activity.selectedValue1 = null;
            activity.selectedValue2 = null;
            // Normal success situation
            activity.loadIndexData();
        }
    }

}
