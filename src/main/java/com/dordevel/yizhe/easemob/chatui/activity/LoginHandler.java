/*
 * Handler for the login screen. Message 0 updates the SMS code button during its countdown, and
 * message 1 starts the app update check once update data has arrived.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.os.Handler;
import android.os.Message;

import app.update.UpdateChecker;
import app.update.UpdateProgressDialog;

import com.dordevel.yizhe.base.R;

class LoginHandler extends Handler{
	final LoginActivity activity;
	
	LoginHandler(LoginActivity activity){
		this.activity=activity;
	}
	
	@Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Bundle.getLong gives 0 for a missing key, so a message without a time resets the
                // button just as the countdown's end does.
                long time = msg.getData().getLong("time");
                if (time == 0) {
                    activity.smsReady=true;
                    activity.smsButton.setText("获取");
                    activity.smsButton.setBackgroundResource(R.drawable.selector_button_bg_login);
                } else {
                    activity.smsButton.setBackgroundResource(R.drawable.selector_button_bg_press);
                    // Time 45 shows "45 s" on the pressed background.
                    activity.smsButton.setText(time + " s");
                }
                break;
            case 1:
                // Requires a stored update model with a nonzero us value and updateId equal to 1;
                // otherwise the message is ignored.
                if(activity.updateModel!=null&&activity.updateModel.us!=0 && activity.updateId==1) {
                	activity.chatHelper.setUpdateDialog(activity);
                    UpdateProgressDialog.setMaxSize(activity.updateModel.size);
                    if(activity.updateModel.us==1){
                    	activity.chatHelper.checkUpdate(activity, null, false, null,2);
                    }else if (activity.updateModel.us==2){
                    	activity.chatHelper.checkUpdate(activity, null, false, null,2);
                    }
                }
                break;
            default:
                break;
        }
    }
}
