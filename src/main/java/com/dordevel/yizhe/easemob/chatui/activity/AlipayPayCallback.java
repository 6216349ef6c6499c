/*
 * Receives the result of placing a payment order for DoctorMessageActivity. It routes the returned
 * order to the next step chosen by the mode given at construction: 1 goes to queryWechatOrder and
 * 2 goes to checkOrder. Errors are logged and shown as a toast, with a fixed message used when the
 * server text is empty.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.text.TextUtils;

import com.dordevel.yizhe.util.DebugLog;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.AlipayModel;

class AlipayPayCallback implements BaseRequest.LoadListener<AlipayModel> {
    /**
     * Selects the follow-up call in onLoaded. Any value other than 1 or 2 makes a successful reply
     * do nothing further.
     */
    private final int mode;
    final DoctorMessageActivity activity;

    AlipayPayCallback(DoctorMessageActivity doctormessageactivity, int mode) {
        this.activity = doctormessageactivity;
        this.mode = mode;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadError(int pageflag, int error_code,
            String error_info) {
        DebugLog.errorThrowable("alipay",
                new StringBuilder()
                        .append("支付订单下单成功 pageflag异常：")
                        .append(pageflag).append("  pageflag:")
                        .append(pageflag).append("   errMsg订单:")
                        .append(error_info).toString(), null);
        activity.tryDismissLoading();
        if (TextUtils.isEmpty(error_info)) {
            activity.showToast(0, "支付失败，请重试");
        } else {
            activity.showToast(0, error_info);
        }
    }

    @Override
    public void onLoaded(int pageflag, AlipayModel dataModel) {
        if (dataModel != null) {
            DebugLog.errorThrowable("alipay",
                    new StringBuilder()
                            .append("支付订单下单成功：")
                            .append(dataModel.ret).append("  msg:")
                            .append(dataModel.msg).append("   订单:")
                            .append(dataModel.order).toString(), null);
            // The loading indicator is not dismissed on this path; it is left for the follow-up
            // call. Only a null model dismisses it here.
            switch (mode) {
            case 1:
                activity.queryWechatOrder(dataModel.order);
                break;
            case 2:
                activity.checkOrder(dataModel.order);
                break;
            }
        } else {
            activity.tryDismissLoading();
        }
    }
}
