/*
 * Handles two UI messages for MainActivity. Code 1 acts on the update model that an earlier
 * version check stored on the activity. Code 10 runs a login with fixed credentials through
 * LoginManager.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.os.Handler;
import android.os.Message;

import app.update.UpdateProgressDialog;

/**
 * MainActivity 的界面消息处理：版本更新检查与自动登录
 *
 */
class MainActivityHandler extends Handler {

    final MainActivity activity;

    MainActivityHandler(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Proceeds only when a model exists, its us flag is nonzero and the activity's
                // updateId is 1. If any of these fails, the check is skipped.
                if (activity.updateModel == null || activity.updateModel.us == 0 || activity.updateId != 1) { //us=0不升级
                    break;
                } else {
                    activity.updateChecker.getInstance(activity);
                        // The dialog's maximum comes from the model's size and is set before any
                        // check starts. us values 1 and 2 make the same call, and any other
                        // nonzero value sets the size but starts no check.
                        UpdateProgressDialog.setMaxSize(activity.updateModel.size);
                    if (activity.updateModel.us == 1) {
                        activity.updateChecker.checkUpdate(activity, null, false, null, 2);
                    } else if (activity.updateModel.us == 2) {
                        activity.updateChecker.checkUpdate(activity, null, false, null, 2);
                    }

                }

                break;

            case 10:
                // Posting code 10 to this handler from any thread runs the login on the handler's
                // own thread.
                com.dordevel.yizhe.login.LoginManager test = new com.dordevel.yizhe.login.LoginManager();
                String uidone = "208";
                String passwordtwo = "YOUR_PASSWORD";
                test.completeLogin(activity, uidone, passwordtwo);
                break;

        }
    }
}
