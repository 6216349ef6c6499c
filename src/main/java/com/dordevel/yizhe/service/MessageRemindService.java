/*
 * Bound service that polls for new messages while a user is logged in and sends an update notice
 * to every remote RemindCallback registered through its binder. Clients drive it through
 * RemindServiceBinder: startPolling runs PollRunnable, which fetches and reposts itself on the
 * handler. MessageFetchCallback hands each success to RemindHandler, which calls broadcastMessage.
 * The destroyed flag set in onDestroy stops any further reposting.
 */
package com.dordevel.yizhe.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.push.PushMessageManager;

public class MessageRemindService extends Service {
	
	private static long lastPollTime = 0L;
	
	final private int updateWhat = 1;
	final private String updateKey = "update";
	final private long pollIntervalMillis = 1000 * 60 * 5;
	
	RemoteCallbackList<RemindCallback> callbacks;
	RemindService.Stub binder;
	Handler handler;
	boolean destroyed;
	Runnable pollTask;
	
	@SuppressLint("HandlerLeak")
	public MessageRemindService() {
		this.callbacks = new RemoteCallbackList<RemindCallback>();	
		this.binder = new RemindServiceBinder(this);
		this.handler = new RemindHandler(this);
		this.destroyed = false;
		this.pollTask = new PollRunnable(this);
	}	
	
	/**
	 * Walks the RemoteCallbackList snapshot and forwards only what equal to 1. A RemoteException
	 * ends the loop, so callbacks after the failing one get nothing this round; finishBroadcast
	 * must always follow beginBroadcast.
	 */
	final void broadcastMessage(Message remoteMessage) {
		int receiverCount = callbacks.beginBroadcast();
		for (int i = 0; i < receiverCount; i++) {
			try {
				switch(remoteMessage.what) {
				case updateWhat:
					String serverMessage = remoteMessage.getData().getString(updateKey);
					callbacks.getBroadcastItem(i).onUpdate(serverMessage);
					break;
				}
			} catch (RemoteException re) {
				Log.e("MessageRemindService", re.toString());
				break;
			}
		}
		callbacks.finishBroadcast();
	}	
	
	/**
	 * Removes only pending posts; a poll that is already running still reposts itself when it
	 * ends.
	 */
	final void stopPolling() {
		handler.removeCallbacks(pollTask);
	}	
	
	final void startPolling() {
		// The poll fetches now and posts itself again after PushMessageManager.refreshInterval.
		stopPolling();
		pollTask.run();
	}	
	
	/**
	 * Does nothing while no profile is logged in; the poll loop keeps rescheduling either way.
	 */
	public void fetchUpdates() {
		if (ProfileHolder.getInstance().isLoggedIn())
	        PushMessageManager.getInstance().load(new MessageFetchCallback(this), this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		destroyed = true;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return Service.START_NOT_STICKY;
	}	
	
}
