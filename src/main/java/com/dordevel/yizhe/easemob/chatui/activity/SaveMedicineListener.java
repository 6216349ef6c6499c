/*
 * Callback for the request that adds a drug reminder. It drives AddEatMedicineActivity through the
 * request: a loading indicator at the start, removed on either outcome, then an error message or
 * the success steps.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.NormAddDrugRemindModel;

/**
 * A new medicine reminder was saved: its alarm times are recorded under the id the server gave
 * it, then the user is asked whether to add another.
 */
class SaveMedicineListener implements BaseRequest.LoadListener<NormAddDrugRemindModel> {
    final AddEatMedicineActivity activity;

    SaveMedicineListener(AddEatMedicineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStart() {
        activity.showLoading();
    }

    @Override
    public void onLoadError(int pageFlag, int errCode, String errMsg) {
        activity.tryDismissLoading();
        activity.showError(errMsg, errCode);
    }

    @Override
    public void onLoaded(int pageFlag, NormAddDrugRemindModel model) {
        activity.tryDismissLoading();
        // Only ret == 1 counts as saved. A null model or any other ret just closes the loading
        // indicator and shows no error.
        if (model != null && model.ret == 1) {
            activity.updateTimeMap(model.id);
            activity.showSaveDialog();
        }
    }
}
