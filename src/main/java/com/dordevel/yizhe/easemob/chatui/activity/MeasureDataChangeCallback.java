/*
 * Handles the save request from PatientRecordAddMeasureDataBianjiChange. The indicator appears
 * when the request starts and is dismissed on both the error and success paths.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.BaseModel;

class MeasureDataChangeCallback implements BaseRequest.LoadListener<BaseModel> {

    final PatientRecordAddMeasureDataBianjiChange activity;

    MeasureDataChangeCallback(final PatientRecordAddMeasureDataBianjiChange activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStart() {
        activity.showLoading();
    }

    @Override
    public void onLoadError(int pageflag, int errCode, String errMsg) {
        activity.dismissLoading(true);
        activity.showError(errMsg, errCode);
    }

    @Override
    public void onSuccess(int pageflag, BaseModel obj) {
        activity.dismissLoading(true);
        if (obj != null) {
            // Only ret 1 counts as success: result code 10005 is set for the caller, then the
            // activity exits. Other values show the server message and keep the screen open. A
            // null model only hides the indicator.
            if (obj.ret == 1) {
                activity.setResult(10005);
                activity.exit();
            } else {
                activity.showError(obj.msg, obj.ret);
            }
        }
    }

}
