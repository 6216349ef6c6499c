/*
 * Loads one index definition for PatientRecordAddMeasureDataChange. It stores the definition on
 * the activity, caches it under indexAddKey plus activityFlag, clears the entry fields and redraws
 * the screen.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.PatientgetSingleIndexAddModel;

class MeasureDataChangeSingleIndexCallback implements
        BaseRequest.LoadListener<PatientgetSingleIndexAddModel> {

    final PatientRecordAddMeasureDataChange activity;

    MeasureDataChangeSingleIndexCallback(final PatientRecordAddMeasureDataChange activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStart() {
        // The spinner appears only while no index model is held, so a reload over an existing
        // model does not cover the screen.
        if (activity.indexAddModel == null) {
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
            activity.indexAddModel = obj;

            CacheStore.put(activity.indexAddKey + activity.activityFlag, obj);

            // Both inputs are emptied before refreshViews, so no value typed against the earlier
            // model remains. Any non-null model is accepted, because no ret check is made.
            activity.measureValueView.setText(null);
            activity.timeValueView.setText(null);
            activity.refreshViews();
        }
    }

}
