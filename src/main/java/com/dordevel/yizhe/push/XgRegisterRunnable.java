/*
 * Sends the XG request for one uid from a background thread. An empty uid unregisters the device;
 * any other uid registers under that uid. In both cases a callback resets PushRegistrar's flags.
 */
package com.dordevel.yizhe.push;

import android.content.Context;

import com.tencent.android.tpush.XGPushManager;
import com.dordevel.yizhe.util.StringUtils;

class XgRegisterRunnable implements Runnable {
    final private Context context;
    final private String uid;

    XgRegisterRunnable(String uid, Context context) {
        this.uid = uid;
        this.context = context;
    }

    @Override
    public void run() {
        if (StringUtils.isEmpty(uid)) {
            XGPushManager.unregisterPush(context, new XgUnregisterCallback(this, uid));
        } else {
            XGPushManager.registerPush(context, uid, new XgRegisterCallback(this, uid));
        }
    }
}
