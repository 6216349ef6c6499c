/*
 * Shows the About screen: the app version, a contact phone line and a website link. A confirmation
 * dialog is built once in onCreate and reused by showCallDialog each time the phone line is
 * tapped. Taps on the phone line and the website are handled by separate listener classes.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordevel.yizhe.base.R;

/**
 * 关于页面
 *
 */
public class SettingAbout extends BaseActivity {

	private TextView messageText;
	private TextView phoneText;
	private TextView versionText;
	private TextView cancelView;
	private TextView okView;


	private TextView titleText;
	Dialog callDialog;
	private TextView websiteText;


	/**
	 * Depends on callDialog and its views from onCreate, so it only works after onCreate has run;
	 * it sets new click listeners on each call.
	 */
	final void showCallDialog(){
		String content = "您确定要拨打400-555-0100吗？";
		messageText.setText(content);
		okView.setOnClickListener(new PhoneCallListener(this));
		cancelView.setOnClickListener(new DismissDialogListener(this));
		callDialog.show();
	}
	/**
	 * Adds the label to the package version name, so "1.2" becomes "当前版本：v1.2"; if any exception
	 * occurs, it returns an empty string.
	 */
	public String getVersionName() {
        
        try {// ---get the package info---
                PackageManager pm = getPackageManager();
                PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
                String versionName = pi.versionName;
                return "当前版本：v"+versionName;
        } catch (Exception e) {
                e.printStackTrace();
        }
        return "";
	}

	@Override
	public void back(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stting_about_activity);
		versionText = (TextView) findViewById(R.id.versions_tv);
		websiteText = (TextView) findViewById(R.id.dordevel_http);
		phoneText = (TextView) findViewById(R.id.lianxidianhua);
		versionText.setText(getVersionName());
		phoneText.setText(R.string.constant_phone_title);
		// The dialog is sized to 4/5 of the screen width and 1/4 of its height; on a 1080x1920
		// screen that is 864x480.
		callDialog = new Dialog(this, R.style.showPatientMessageAppDialogStyle);
		View contentView = View.inflate(this, R.layout.dialog_exitlogin, null);
		callDialog.setContentView(contentView,
				new ViewGroup.LayoutParams(getResources().getDisplayMetrics().widthPixels * 4 / 5,
				getResources().getDisplayMetrics().heightPixels * 1 / 4));
		messageText = (TextView) contentView.findViewById(R.id.dialog_show_context_textview);
		titleText = (TextView) contentView.findViewById(R.id.dialog_show_title_textview);
		cancelView = (TextView) contentView.findViewById(R.id.dialog_cancel);
		okView = (TextView) contentView.findViewById(R.id.dialog_ok);
		// Taps on the phone line go to SettingAboutActionListener, and taps on the website go to
		// WebsiteLinkListener.
		phoneText.setOnClickListener(new SettingAboutActionListener(this));
		findViewById(R.id.dordevel_http).setOnClickListener(new WebsiteLinkListener(this));
	}
}
