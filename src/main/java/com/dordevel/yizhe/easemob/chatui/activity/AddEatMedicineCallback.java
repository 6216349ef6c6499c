/*
 * Drives the add-medicine screen through one network request. Loading is shown at start and
 * dismissed on error or on any response. Only a response whose ret equals 1 toasts its message,
 * updates the activity's time map for its medicineId and closes the screen.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.BaseModel;
import com.dordevel.yizhe.widget.ToastUtil;

class AddEatMedicineCallback implements BaseRequest.LoadListener<BaseModel> {

    final AddEatMedicineActivity activity;

    AddEatMedicineCallback(AddEatMedicineActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLoadStart() {
        this.activity.showLoading();
    }

    @Override
    public void onLoadError(int pageFlag, int errCode, String errMsg) {
        this.activity.tryDismissLoading();
    }

    @Override
    public void onRequestSuccess(int pageFlag, BaseModel model) {
        this.activity.tryDismissLoading();
        // A null model only clears the loading state. A ret other than 1 shows the server message
        // with its code and keeps the screen open.
        if (model == null) {
        } else if (model.ret != 1) {
            this.activity.showError(model.msg, model.ret);
        } else {
            ToastUtil.showDefaultToast(this.activity, model.msg);
            this.activity.updateTimeMap(activity.medicineId);
            this.activity.finish();
        }
    }

}
