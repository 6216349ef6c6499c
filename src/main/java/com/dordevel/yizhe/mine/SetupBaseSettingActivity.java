/*
 * Shows the base settings screen: each row gets a click listener, and the logout button is
 * labelled with the signed-in name. The label uses the profile's name when present, otherwise the
 * chat manager's current user, otherwise it stays as laid out; an exception while reading these is
 * logged and leaves the label unchanged. logout shows a progress dialog that an outside touch
 * cannot close, and hands it with this activity to LogoutCallback for the application's logout.
 */
package com.dordevel.yizhe.mine;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import com.easemob.chat.EMChatManager;
import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.login.UserProfile;
import com.dordevel.yizhe.base.BaseActivity;
import com.dordevel.yizhe.base.R;

public class SetupBaseSettingActivity extends BaseActivity{
	
	/**
	 * ctx is cast to Activity, so any other Context throws ClassCastException.
	 */
	public static void start(Context ctx){
		Intent i = new Intent(ctx, SetupBaseSettingActivity.class);
		((Activity) ctx).startActivity(i);
	}
	
	void logout() {
		
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setMessage("正在退出登录..");
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		DemoApplication.getInstance().logout(new LogoutCallback(this, pd));
		
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_base_setting);

		findViewById(R.id.setup_push_layout).setOnClickListener(new SetupPussClickListener(this));
		findViewById(R.id.mysetting_about).setOnClickListener(new SetupAboutClickListener(this));
		findViewById(R.id.back).setOnClickListener(new SetupFinishListener(this));
		
		findViewById(R.id.setup_midify_passwd_layout).setOnClickListener(new SetupNoOpListener(this));
		Button logoutBtn = (Button) findViewById(R.id.setup_logout_button);

		UserProfile account = ProfileHolder.getInstance();
				
		// Starts empty so that a missing profile or user info falls through to the chat user name.
		String userName ="";
		if(account != null && account.getUserInfo() != null){
			userName = account.getUserInfo().get_name();			
		}
			
		try{
			
			if(!TextUtils.isEmpty(userName)){				
				logoutBtn.setText(getString(R.string.button_logout) + "("+userName+")");
			}
			else if (!TextUtils.isEmpty(EMChatManager.getInstance().getCurrentUser())) {
				logoutBtn.setText(getString(R.string.button_logout) + "(" + EMChatManager.getInstance().getCurrentUser() + ")");
			}
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
				
		logoutBtn.setOnClickListener(new SetupLogoutListener(this));
	}
	
}
