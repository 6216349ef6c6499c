/*
 * Fills PatientDataActivity's photo grid from a photo list response. Start and error events are
 * ignored.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;
import android.widget.TextView;

import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.PatientPhotoModel;
import com.dordevel.yizhe.base.R;

class PatientPhotoListCallback implements BaseRequest.LoadListener<PatientPhotoModel> {

    final PatientDataActivity activity;

    PatientPhotoListCallback(final PatientDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadError(int pageflag, int errCode, String errMsg) {
    }

    /**
     * The addgridHeader view is hidden on every success call, even when the model or its list is
     * null.
     */
    @Override
    public void onSuccess(int pageflag, PatientPhotoModel obj) {
        ((TextView) activity.findViewById(R.id.addgridHeader))
                .setVisibility(View.GONE);
        if (obj != null && obj.list != null) {
            // The adapter is cleared and the activity's refreshItems runs before the server photos
            // are set. The grid is then redrawn once.
            activity.adapter.clearItems();
            activity.refreshItems();
            activity.adapter.setPhotos(obj.list);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
