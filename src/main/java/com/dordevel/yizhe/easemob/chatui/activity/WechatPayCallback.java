/*
 * Handles the WeChat payment parameter request for DoctorMessageActivity. Loading is shown at
 * start and dismissed on either outcome.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.util.DebugLog;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.WchatPayModel;

class WechatPayCallback implements BaseRequest.LoadListener<WchatPayModel> {
    final DoctorMessageActivity activity;

    WechatPayCallback(DoctorMessageActivity doctormessageactivity) {
        this.activity = doctormessageactivity;
    }

    @Override
    public void onLoadStart() {
        activity.showLoading();
    }

    @Override
    public void onLoadError(int pageflag, int errCode,
            String errMsg) {
        activity.tryDismissLoading();
        activity.showToast(0, errMsg);
    }

    @Override
    public void onLoaded(int pageflag, WchatPayModel model) {
        activity.tryDismissLoading();
        // A null model gets a fixed failure toast, and ret other than 1 shows the server message.
        // ret 1 starts WeChat pay only when params is present. Missing params are only logged, so
        // the user sees no message.
        if (model == null) {
            activity.showToast(0, "支付失败");
        } else if (model.ret == 1) {
            if (model.params != null)
                activity.startWechatPay(activity,
                        model.params);
            else
                DebugLog.errorThrowable("fange", "微信支付失败...", null);
        } else {
            activity.showToast(0, model.msg);
        }
    }
}
