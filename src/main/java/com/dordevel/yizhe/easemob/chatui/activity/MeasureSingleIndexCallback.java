/*
 * Loads one index definition for PatientRecordAddMeasureData. It stores it as singleIndexModel,
 * caches it under cacheKeyPrefix plus activityFlag, clears the inputs, notifies the list adapter
 * and refreshes the view.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.PatientgetSingleIndexAddModel;

class MeasureSingleIndexCallback implements
        BaseRequest.LoadListener<PatientgetSingleIndexAddModel> {

    final PatientRecordAddMeasureData activity;

    MeasureSingleIndexCallback(final PatientRecordAddMeasureData activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStart() {
        // The spinner appears only while singleIndexModel is null, so a reload over an existing
        // model does not cover the screen.
        if (activity.singleIndexModel == null) {
            activity.showLoading();
        }
    }

    @Override
    public void onLoadError(int pageflag, int errCode, String errMsg) {
        activity.tryDismissLoading();
        activity.showError(errMsg, errCode);
    }

    @Override
    public void onSuccess(int pageflag, PatientgetSingleIndexAddModel obj) {
        activity.tryDismissLoading();
        if (obj != null) {
            activity.singleIndexModel = obj;

            CacheStore.put(activity.cacheKeyPrefix + activity.activityFlag, obj);

            // The value and time fields are emptied so that nothing entered for the previous index
            // model remains. Any non-null model is accepted, because ret is not checked.
            activity.measureValuesEdit.setText(null);
            activity.timeValueView.setText(null);
            // The adapter may not exist yet, so it is notified only when it is set.
            if (activity.listAdapter != null) {
                activity.listAdapter.notifyDataSetChanged();
            }
            activity.refreshView();
        }
    }

}
