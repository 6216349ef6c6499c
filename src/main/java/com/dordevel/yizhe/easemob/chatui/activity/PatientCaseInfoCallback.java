/*
 * Handles the patient case request. Errors show the message and toggle the no-data view based on
 * the photos already held. A non-null result is cached per patient, its pics are sorted by
 * DateComparator, and the list rebuild is handed to caseInfoHandler as message 0.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.util.Log;
import android.view.View;

import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.PatientCaseShowModel;
import com.dordevel.yizhe.base.R;

import java.util.Collections;

class PatientCaseInfoCallback implements BaseRequest.LoadListener<PatientCaseShowModel> {

    final PatientCaseInfo activity;

    PatientCaseInfoCallback(PatientCaseInfo info)
    {
        this.activity = info;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadError(int pageFlag, int errCode, String errMsg) {
        this.activity.tryDismissLoading();
        this.activity.showError(errMsg, errCode);
        // On error, a null or empty pics list shows the no-data view, while photos from an earlier
        // successful load stay visible.
        if (!(this.activity.pics != null && !this.activity.pics.isEmpty())) {
            this.activity.findViewById(R.id.nodata_item).setVisibility(View.VISIBLE);

        } else {
            this.activity.findViewById(R.id.nodata_item).setVisibility(View.GONE);
        }
        Log.e("mirel", "pageflag:" + pageFlag + "  errCode:" + errCode + " errMsg:" + errMsg + "  pid:" + this.activity.patientId);
    }

    @Override
    public void onRequestSuccess(int what, PatientCaseShowModel result) {
        this.activity.tryDismissLoading();
        if (result == null) {
            com.common.util.EmptyResponseHandler.handle();
            this.activity.findViewById(R.id.nodata_item).setVisibility(View.VISIBLE);
        } else {
            // The cache key appends patientId, so patient 42 is stored under
            // CACHE.CASE.INFO.KEY42.
            CacheStore.put("CACHE.CASE.INFO.KEY" + this.activity.patientId, result);
            this.activity.pics = result.pics;
            //排序
            if (this.activity.pics != null) {
                // DateComparator is an inner class, so it is created through the activity
                // instance. Sorting happens before the handler reads pics.
                Collections.sort(this.activity.pics, this.activity.new DateComparator());
            }
            // Unlike the error path, the handler treats an empty list as data and hides the
            // no-data view.
            this.activity.caseInfoHandler.sendEmptyMessage(0);

        }
    }

}
