/*
 * Receives the measurement data list for PatientRecordAddMeasureDataChange. When ret is 1, it
 * caches the list, stores it on the activity and redraws the views.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.PatientRecordAddDataListModel;

class MeasureDataChangeListCallback implements
        BaseRequest.LoadListener<PatientRecordAddDataListModel> {

    final PatientRecordAddMeasureDataChange activity;

    MeasureDataChangeListCallback(final PatientRecordAddMeasureDataChange activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStart() {
        // The spinner appears only while no model is held yet, so a refresh over data that is
        // already shown stays silent.
        if (activity.model == null) {
            activity.showLoading();
        }
    }

    @Override
    public void onLoadError(int pageflag, int errCode, String errMsg) {
        activity.tryDismissLoading();
        activity.showError(errMsg, errCode);
    }

    @Override
    public void onSuccess(int pageflag,
                          PatientRecordAddDataListModel obj) {
        activity.tryDismissLoading();
        if (obj != null) {
            if (obj.ret == 1) {
                // The cache key is modelKey followed by activityFlag. Screens opened with
                // different flags therefore write to different entries. The cache is written
                // before the model is assigned and the views refresh.
                CacheStore.put(PatientRecordAddMeasureDataChange.modelKey
                        + activity.activityFlag, obj);
                activity.model = obj;

                activity.refreshViews();

            } else {
                activity.showError(obj.msg, obj.ret);
            }
        }
    }

}
