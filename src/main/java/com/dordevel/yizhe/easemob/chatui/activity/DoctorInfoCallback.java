/*
 * Receives doctor details for DoctorMessageActivity. Errors are shown through the activity. A
 * non-null result is stored on the activity, cached asynchronously and bound to the screen.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.DoctorInfoModel;

class DoctorInfoCallback implements BaseRequest.LoadListener<DoctorInfoModel> {
    final DoctorMessageActivity activity;

    DoctorInfoCallback(DoctorMessageActivity doctormessageactivity) {
        this.activity = doctormessageactivity;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadError(int pageflag, int error_code, String error_info) {
        activity.tryDismissLoading();
        activity.showError(error_info, error_code);
    }

    @Override
    public void onLoaded(int pageflag, DoctorInfoModel dataModel) {
        activity.tryDismissLoading();
        if (dataModel != null) {
            activity.doctorInfo = dataModel;
            // The cache key is the prefix from buildDoctorMessageKey(-1) followed by the doctor
            // id, so each doctor gets its own entry. Any non-null model is cached and bound,
            // whatever its ret.
            CacheStore.putAsync((new StringBuilder())
                    .append(DoctorMessageActivity.utilHelper.buildDoctorMessageKey(-1))
                    .append(activity.doctorId).toString(), dataModel);
            activity.bindDoctorInfo(dataModel);
        }
    }
}
