package com.dordevel.yizhe.easemob.chatui.activity;

import android.os.Handler;
import android.os.Message;

import com.dordevel.yizhe.util.http.model.HInfoModel;

/**
 * Shows the loaded hospital: its name as the title and its description below.
 */
class HospitalMessageHandler extends Handler {
	final HospitalMessageActivity activity;

	HospitalMessageHandler(HospitalMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		HInfoModel info = activity.hospitalInfo;
		if (info != null && info.infos != null) {
			activity.titleText.setText(info.infos.title);
			activity.contentText.setText(info.infos.desc);
		}
	}
}
