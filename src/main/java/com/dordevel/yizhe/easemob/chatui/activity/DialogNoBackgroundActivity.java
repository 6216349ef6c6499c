/*
 * Full-screen loading overlay (全屏加载框). Creation shows the dialog layout, sends message 1 to
 * LoadingDialogHandler and registers stopReceiver with LocalBroadcastManager. Unregistering is
 * attempted in both finish and onDestroy, each inside a try/catch that only prints the stack
 * trace.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dordevel.yizhe.util.DebugLog;
import com.dordevel.yizhe.base.R;

/**
 * 全屏加载框
 */
public class DialogNoBackgroundActivity extends Activity{

    LinearLayout dialogLayout ;

    ImageView bgImage;

    /**
     * The handler, the runnable and the receiver below are each built with a reference to this
     * activity.
     */
    Handler handler = new LoadingDialogHandler(this);

    Runnable delayedTask = new LoadingStopRunnable(this);

    private BroadcastReceiver stopReceiver = new DialogBroadcastReceiver(this);

    private void initViews(){
        dialogLayout = (LinearLayout) findViewById(R.id.dialog_bg_layout1);
        handler.sendEmptyMessage(1);
        dialogLayout.setVisibility(View.VISIBLE);
        DebugLog.debugThrowable("doctor","注册广播。。。",null);
        // The receiver is registered only with the app-local broadcast manager, so it never sees
        // system-wide broadcasts.
        LocalBroadcastManager.getInstance(this).registerReceiver(stopReceiver,
                buildIntentFilter());
    }

    /**
     * The filter holds exactly one action; it must match the action string the senders use.
     */
    private IntentFilter buildIntentFilter(){
        IntentFilter intent = new IntentFilter();
        intent.addAction("ACTION.STOP.BROADCAST.RECEIVER");
        return intent;
    }

    @Override
    public void finish() {
        super.finish();
        DebugLog.debugThrowable("doctor","调用了finish方法。。。。",null);
        try {
            // finish runs before onDestroy, so this usually unregisters first and the later call
            // in onDestroy repeats it under its own try/catch.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(stopReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialognobg_activity);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLog.infoThrowable("doctor", "执行了销毁的方法\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e", null);
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(stopReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
