/*
 * Binds MainActivity to the reminder service. On connect it wraps the binder, registers the
 * activity's serviceCallback and starts polling. On disconnect it unregisters the callback and
 * clears the reference that other listeners check before use.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.dordevel.yizhe.service.RemindService;

class MainServiceConnection implements ServiceConnection{

    final MainActivity activity;

    MainServiceConnection(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.reminderService = RemindService.Stub.asInterface(service);
        try {
            // The callback is registered before polling begins, so it is in place for the first
            // results. A RemoteException is printed and the reference stays set.
            activity.reminderService.registerCallback(activity.serviceCallback);
            activity.reminderService.startPolling();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        try {
            activity.reminderService.unregisterCallback(activity.serviceCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Cleared after unregistering, so MessageReminderUpdater's null check then skips
        // updateOnce.
        activity.reminderService = null;
    }
}
