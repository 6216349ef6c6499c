package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Tencent XG push: the SDK's own receiver, declared in the manifest and enabled by
 * PushRegistrar. The stand-in has no connection to keep alive, so it does nothing.
 */
public class XGPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
