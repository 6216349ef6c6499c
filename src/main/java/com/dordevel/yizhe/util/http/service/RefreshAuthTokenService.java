/*
 * Keeps a token-refresh loop alive on a Handler while the service runs. Each start posts
 * TokenRefreshTask, which checks the token and reposts itself every minute. onDestroy sets stopped
 * so the next run does not repost. Binding is not supported, since onBind returns null.
 */
package com.dordevel.yizhe.util.http.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

public class RefreshAuthTokenService  extends Service{
	
	Handler handler = new Handler();
	boolean stopped = false;
	/**
	 * Set when the service object is created, so the first refresh comes at least 30 minutes after
	 * creation.
	 */
	long lastRefreshTime = System.currentTimeMillis();
	Runnable refreshTask = new TokenRefreshTask(this);
	

	private void scheduleRefresh() {
		if (!stopped)
			handler.post(refreshTask);
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.d("test412"," RefreshAuthTokenService onBind");
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
	}
	@Override
	public void onDestroy() {
		// Pending posts are not removed; the loop ends when the next run sees this flag.
		this.stopped = true;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("test412"," RefreshAuthTokenService onStartCommand");
		scheduleRefresh();
		return START_NOT_STICKY;
	}

}
