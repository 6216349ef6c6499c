/*
 * Turns CountdownThread's ticks into button updates; created with no looper argument, it delivers
 * on the looper of the thread that built it.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.os.Handler;
import android.os.Message;

import com.dordevel.yizhe.base.R;

class ChangePhoneNumberHandler extends Handler {

	final ChangePhoneNumber activity;

	ChangePhoneNumberHandler(ChangePhoneNumber activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// At 0 the button becomes usable again with the normal background; any other value
			// shows, for example, 42 s on the pressed background.
			long time = msg.getData().getLong("time");
			if (time == 0) {
				activity.smsAllowed = true;
				activity.getSmsButton.setText("获取");
				activity.getSmsButton.setBackgroundResource(R.drawable.selector_button_bg_login);
			} else {
				activity.getSmsButton.setBackgroundResource(R.drawable.selector_button_bg_press);
				activity.getSmsButton.setText(time + " s");
			}
			break;
		}
	}
}
