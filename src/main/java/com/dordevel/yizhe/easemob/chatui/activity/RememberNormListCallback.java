/*
 * Loads the index norm list for PatientRecordRememberActivity. The list goes to the adapter when
 * ret is 1 and is cached under stateKey plus recordType.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.PatientIdexNormListModel;

class RememberNormListCallback implements BaseRequest.LoadListener<PatientIdexNormListModel> {

    final PatientRecordRememberActivity activity;

    RememberNormListCallback(final PatientRecordRememberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStart() {
        // The spinner appears only while normModel is null, so a reload over cached data stays
        // silent.
        if (activity.normModel == null) {
            activity.showLoading();
        }
    }

    @Override
    public void onLoadError(int pageflag, int errCode, String errMsg) {
        activity.tryDismissLoading();
        activity.showError(errMsg, errCode);
    }

    @Override
    public void onSuccess(int pageflag, PatientIdexNormListModel obj) {
        activity.tryDismissLoading();
        if (obj != null) {
            // normModel is replaced, and the response cached, even when ret is not 1. Later item
            // taps and loads therefore see that response too.
            activity.normModel = obj;
            if (obj.ret == 1) {
                activity.adapter.setModel(obj);
            } else {
                activity.showError(obj.msg, obj.ret);
            }

            CacheStore.put(activity.stateKey + activity.recordType, obj);
        }
    }

}
