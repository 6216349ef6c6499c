/*
 * Receives the result of an XG unregister and updates PushRegistrar's shared flags. A failure
 * changes only registering.
 */
package com.dordevel.yizhe.push;

import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;

class XgUnregisterCallback implements XGIOperateCallback {

    final XgRegisterRunnable outer;
    private final String uid;

    XgUnregisterCallback(XgRegisterRunnable xgRegisterRunnable, String uid) {
        this.outer = xgRegisterRunnable;
        this.uid = uid;
    }

    @Override
    public void onFail(Object arg, int code, String str) {
        PushRegistrar.registering = false;
        Log.d("Test238", " xinge unregister failed uid=" + uid );
    }

    @Override
    public void onSuccess(Object arg, int token) {
        PushRegistrar.registering = false;
        PushRegistrar.registered = false;
        // Using empty rather than null means a later registerPush("") matches this uid while
        // registered is false. That call therefore unregisters again instead of returning early.
        PushRegistrar.registeredUid = "";
        Log.d("Test239", " xinge unregister success uid=" + uid);
    }

}
