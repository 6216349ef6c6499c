/*
 * Fetches medicine reminder data for EatMedicineActivity. It shows loading at start and dismisses
 * it when the request ends. It passes the list to updateList only when ret is 1.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.NormHaveMedicineRemindModel;

class EatMedicineCallback implements BaseRequest.LoadListener<NormHaveMedicineRemindModel> {
    final EatMedicineActivity activity;

    EatMedicineCallback(EatMedicineActivity eatmedicineactivity) {
        this.activity = eatmedicineactivity;
    }

    @Override
    public void onLoadStart() {
        activity.showLoading();
    }

    @Override
    public void onLoadError(int pageflag, int error_code,
            String error_info) {
        activity.tryDismissLoading();
        activity.showError(error_info, error_code);
    }

    @Override
    public void onLoaded(int pageflag,
            NormHaveMedicineRemindModel dataModel) {
        activity.tryDismissLoading();
        if (dataModel != null) {
            // A server-side failure passes ret as the error code, so showError handles it the same
            // way as a transport error code. A null model does nothing beyond dismissing loading.
            if (dataModel.ret != 1)
                activity.showError(dataModel.msg, dataModel.ret);
            else
                activity.updateList(dataModel.list);
        }
    }
}
