/*
 * Receives the version-check response. Errors clear loading and show the message. A non-null model
 * is stored on the activity and passed on as message 1 to its uiHandler for the update decision.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.util.DebugLog;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.UpDateModel;

class MainActivityUpdateCallback implements BaseRequest.LoadListener<UpDateModel> {

    final MainActivity activity;

    MainActivityUpdateCallback(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadError(int pageFlag, int errCode, String errMsg) {
        this.activity.tryDismissLoading();
        this.activity.showError(errMsg, errCode);
    }

    @Override
    public void onRequestSuccess(int pageFlag, UpDateModel model) {
        // A null model ends the flow here. On success this callback does not dismiss loading.
        if (model == null) {
            this.activity.tryDismissLoading();
        } else {
            this.activity.updateModel = model;
            DebugLog.errorThrowable("mirel", "打印版本更新：：："+model.us+"  update:" + this.activity.updateId, null);
            this.activity.uiHandler.sendEmptyMessage(1);
        }
    }
}
