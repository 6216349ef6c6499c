/*
 * Runnable that passes the order info string to the SDK object b_2 through its method a, then
 * posts the returned string to DoctorMessageActivity's payResultHandler.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.os.Message;

import com.alipay.sdk.app.b_2;
import com.dordevel.yizhe.util.DebugLog;

class AlipayTask implements Runnable {
    private final String orderInfo;
    final DoctorMessageActivity activity;

    AlipayTask(DoctorMessageActivity doctormessageactivity, String orderInfo) {
        this.activity = doctormessageactivity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        // run() switches threads nowhere itself, so the caller's thread makes this call. Posting
        // through the handler lets the result be handled on the handler's thread.
        b_2 alipay = new b_2(activity);
        String result = alipay.a(orderInfo);
        DebugLog.errorThrowable("fange", (new StringBuilder())
                .append("支付结果返回：").append(result).toString(), null);
        // The result arrives on payResultHandler as what = 1, with the result string in obj.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.payResultHandler.sendMessage(msg);
    }
}
