package com.tencent.android.tpush.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Tencent XG push: the SDK's background service, declared in the manifest and
 * enabled by PushRegistrar. The stand-in holds no connection to a push server.
 */
public class XGPushService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
