/*
 * On an error it dismisses the loading indicator and shows the message and code. On a result that
 * has a list it hides the header text and rebuilds the adapter.
 */
package com.dordevel.yizhe.home;

import android.view.View;
import android.widget.TextView;

import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.PatientPhotoModel;
import com.dordevel.yizhe.base.R;

/**
 * Load callback for patient photo data on PatientDataActivity.
 */
class PatientPhotoCallback2 implements BaseRequest.LoadListener<PatientPhotoModel> {
    final PatientDataActivity activity;
    PatientPhotoCallback2(PatientDataActivity activity) {this.activity = activity;}
    @Override
    public void onLoadStart(){}
    @Override
    public void onLoadError(int pageflag, int errCode, String errMsg) {
        activity.tryDismissLoading();
        activity.showError(errMsg, errCode);
    }
    @Override
    public void onSuccess(int pageflag, PatientPhotoModel obj) {
        // A null result or a null list leaves the screen as it is, and the loading indicator is
        // not dismissed here.
        if (obj != null && obj.list != null) {
            TextView description = (TextView) activity.findViewById(R.id.addgridHeader);
            description.setVisibility(View.GONE);
            activity.adapter.clearItems();
            // The adapter is refilled from loadCachedItems rather than from obj.list, and then
            // redrawn once.
            activity.loadCachedItems();
            activity.adapter.notifyDataSetChanged();
        }
    }
}
