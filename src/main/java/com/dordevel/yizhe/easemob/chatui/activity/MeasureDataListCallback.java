/*
 * Receives the measurement data list for PatientRecordAddMeasureData. When ret is 1, it caches the
 * list, stores it as dataModel and redraws the view.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.PatientRecordAddDataListModel;

class MeasureDataListCallback implements
        BaseRequest.LoadListener<PatientRecordAddDataListModel> {

    final PatientRecordAddMeasureData activity;

    MeasureDataListCallback(final PatientRecordAddMeasureData activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStart() {
        // The spinner appears only when dataModel is still null, so reloading over data already on
        // screen stays silent.
        if (activity.dataModel == null) {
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
                // The key is serializableModelKey followed by activityFlag, so each flag value has
                // its own entry. Caching happens before dataModel is replaced and refreshView
                // runs.
                CacheStore.put(PatientRecordAddMeasureData.serializableModelKey
                        + activity.activityFlag, obj);
                activity.dataModel = obj;

                activity.refreshView();

            } else {
                activity.showError(obj.msg, obj.ret);
            }
        }
    }

}
