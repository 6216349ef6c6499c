/*
 * Acts as a short transitional screen: a blank white view is shown, then the message list passed
 * in the intent extras is read, then a confirmation dialog is shown on top. The dialog's OK button
 * goes to LoginRedirectClickListener, and its cancel button goes to NoOpClickListener.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordevel.yizhe.util.http.model.IndicatorModel;
import com.dordevel.yizhe.base.R;

import java.util.ArrayList;

/**
 * 新消息查看的过渡activity,弹出提示对话框
 */
public class IndicatorNewMessageLook extends BaseActivity {

	private Intent intent;
	private Bundle extras;
	private ArrayList<IndicatorModel.Indicator_new_Message> messages;

	private void readExtras() {
		intent = getIntent();
		if (intent != null) {
			extras = intent.getExtras();
		}

		if (extras != null) {
			// The cast is unchecked; whatever was stored under "doctor.name.key" is treated as
			// this list type.
			messages = (ArrayList<IndicatorModel.Indicator_new_Message>) extras
					.getSerializable("doctor.name.key");
	
		}
		// The dialog is shown even when there is no intent or extra, in which case messages stays
		// null.
		showDialog();
		
		
	}
	
	
	private void showDialog() {

		final Dialog mContentDialog = new Dialog(this,
				R.style.ExitAppDialogStyle);
		View v = View.inflate(this, R.layout.dialog_exitlogin, null);
		// The dialog is sized from the screen: on a 1080×1920 display it becomes 1080*4/5 = 864
		// pixels wide and 1920/4 = 480 pixels tall.
		mContentDialog.setContentView(v, new ViewGroup.LayoutParams(
				(int) (getResources().getDisplayMetrics().widthPixels *4 / 5),
				(int) (getResources().getDisplayMetrics().heightPixels / 4)));

		TextView dialogCancel = (TextView) v.findViewById(R.id.dialog_cancel);
		TextView dialogOK = (TextView) v.findViewById(R.id.dialog_ok);
		
		TextView dialog_show_title_textview=(TextView) v.findViewById(R.id.dialog_show_title_textview);
		
		TextView dialog_show_context_textview=(TextView) v.findViewById(R.id.dialog_show_context_textview);
		if(messages!=null){
			messages.size();
		}
		
		dialogOK.setOnClickListener(new LoginRedirectClickListener(this));
		dialogCancel.setOnClickListener(new NoOpClickListener(this));
		mContentDialog.show();

	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// A plain white view serves as the whole content, so only the dialog carries any content.
		View mRootView = new View(this);
		mRootView.setBackgroundColor(getResources().getColor(R.color.white));
		setContentView(mRootView);
		// This runs after setContentView, so the dialog opens over the blank white screen.
		readExtras();
	}

}
