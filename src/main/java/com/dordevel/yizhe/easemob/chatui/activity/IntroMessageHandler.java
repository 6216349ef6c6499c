/*
 * Fills the hospital screen's title and introduction from activity.hospitalInfo when message 0
 * arrives; other message codes are ignored.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

import com.dordevel.yizhe.base.R;

class IntroMessageHandler extends Handler{
	final HospitalMessageActivity activity;
	
	IntroMessageHandler(HospitalMessageActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Both hospitalInfo and its infos must be present, otherwise the views keep their
			// current text.
			if (activity.hospitalInfo!=null&&activity.hospitalInfo.infos != null) {
				activity.titleText.setText(activity.hospitalInfo.infos.title);
				activity.scText.setText(Html.fromHtml("<font color = red >简介：</font>") + activity.hospitalInfo.infos.desc+Html.fromHtml("<font color="+activity.getResources().getColor(R.color.font_color_13)+">"+activity.hospitalInfo.infos.desc+"</font>"));
				// The displayed intro comes from this call: a label and the description in font
				// tags colored with the resources' integer values.
				activity.scText.setText(Html.fromHtml("<font color = "+activity.getResources().getColor(R.color.selected)+"> 简介： </font>"+
						 	"<font color = "+activity.getResources().getColor(R.color.font_color_13)+">"+
			    				activity.hospitalInfo.infos.desc+
			     			"</font>"));
			}
			break;

		default:
			break;
		}
	}
}
