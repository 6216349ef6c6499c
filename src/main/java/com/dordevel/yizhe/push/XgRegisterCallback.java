/*
 * Receives the result of an XG registration for one uid and updates PushRegistrar's shared flags.
 */
package com.dordevel.yizhe.push;

import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;

class XgRegisterCallback implements XGIOperateCallback {

    final XgRegisterRunnable outer;
    private final String uid;

    XgRegisterCallback(XgRegisterRunnable xgRegisterRunnable, String uid) {
        this.outer = xgRegisterRunnable;
        this.uid = uid;
    }

    @Override
    public void onFail(Object arg, int code, String str) {
        // Failure clears only registering. registered stays false, so the next registerPush call
        // for this uid tries again.
        PushRegistrar.registering = false;
        Log.d("Test23", " 2 xinge register failed uid=" + uid
                + "  data:" + arg + "  error:" + code + "  message:" + str );
    }

    @Override
    public void onSuccess(Object arg, int token) {
        PushRegistrar.registering = false;
        PushRegistrar.registered = true;
        // Recording the uid lets registerPush skip later calls for the same uid while registered
        // stays true.
        PushRegistrar.registeredUid = uid;
        Log.d("Test523", " 2 xinge register success uid=" + uid + "  data:" + arg);
    }

}
