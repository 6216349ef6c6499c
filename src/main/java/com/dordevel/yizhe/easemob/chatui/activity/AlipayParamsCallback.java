/*
 * Handles the server reply that carries Alipay order parameters for DoctorMessageActivity. On both
 * error and success it first dismisses the activity's loading indicator. It then reports the
 * error, signals empty parameters to payResultHandler, or URL-decodes the parameters and passes
 * them to startAlipay.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.text.TextUtils;

import com.dordevel.yizhe.util.DebugLog;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.AlipayGetCodeModel;

import java.net.URLDecoder;

class AlipayParamsCallback implements BaseRequest.LoadListener<AlipayGetCodeModel> {
    final DoctorMessageActivity activity;

    AlipayParamsCallback(DoctorMessageActivity doctormessageactivity) {
        this.activity = doctormessageactivity;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadError(int pageflag, int error_code,
            String error_info) {
        activity.tryDismissLoading();
        activity.showError(error_info, error_code);
    }

    @Override
    public void onLoaded(int pageflag, AlipayGetCodeModel dataModel) {
        activity.tryDismissLoading();
        // A null model is dropped after the loading indicator is gone, so the user gets no
        // message.
        if (dataModel != null) {
            DebugLog.errorThrowable("alipayparams",
                    new StringBuilder().append("拿到参数：：：：").append(dataModel.ret)
                            .append("  msg:").append(dataModel.msg)
                            .append("   订单:").append(dataModel.params).toString(), null);
            // Empty params are reported through payResultHandler with what = -1, and payment is not
            // started.
            if (TextUtils.isEmpty(dataModel.params)) {
                activity.payResultHandler.sendEmptyMessage(-1);
            } else {
                // The one-argument decode uses the platform default charset, and startAlipay
                // receives the decoded text. A malformed percent escape makes decode throw
                // IllegalArgumentException, which this method does not catch.
                String params = URLDecoder.decode(dataModel.params);
                if (!TextUtils.isEmpty(params))
                    activity.startAlipay(params);
            }
        }
    }
}
