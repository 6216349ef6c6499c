/*
 * Loads patient information for PatientMessageActivity. It caches the information asynchronously
 * under a key built from the intent, stores it as info and binds it to the views.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.util.Log;

import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.InfoModel;

class PatientInfoCallback implements BaseRequest.LoadListener<InfoModel> {

    final PatientMessageActivity activity;

    PatientInfoCallback(final PatientMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStart() {
        // The spinner appears only while no info is held, so a reload over cached info stays
        // silent.
        if (activity.info == null) {
            activity.showLoading();
        }
    }

    @Override
    public void onLoadError(int pageflag, int errCode, String errMsg) {
        // Any exception thrown while hiding the indicator, showing the error or logging is caught
        // and printed, so it does not leave the callback.
        try {
            activity.tryDismissLoading();
            activity.showError(errMsg, errCode);
            Log.i("PATIENTMESSAGEACTIVITY", errMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(int pageflag, InfoModel obj) {
        activity.tryDismissLoading();
        if (obj != null) {
            // The key is PATIENTMESSAGE_KEY followed by the PATIENTMESSAGE_NAME_KEY extra. If that
            // extra is absent, string concatenation appends the text null.
            CacheStore.putAsync("PATIENTMESSAGE_KEY" + activity.getIntent().getStringExtra("PATIENTMESSAGE_NAME_KEY"), obj);
            activity.info = obj;
            activity.bindPatientInfo(obj);
        }
    }
}
