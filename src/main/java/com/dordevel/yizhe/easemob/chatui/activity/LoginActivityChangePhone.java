/*
 * Account screen that shows a login-number label and offers two actions: change the phone number,
 * or log out after confirming in a dialog. onCreate inflates the layout, wires the back button,
 * then calls initViews, which routes both actions through onClick. The dialog's OK and cancel
 * handlers and the logout callback are separate classes built with this activity.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.prefs.AppPreferences;
import com.dordevel.yizhe.util.http.api.LogoutRequest;
import com.dordevel.yizhe.base.R;

public class LoginActivityChangePhone extends com.dordevel.yizhe.base.BaseActivity implements View.OnClickListener {
	private TextView changePhoneView;
	private TextView exitLoginButton;
	private TextView phoneNumberView;
	Dialog exitDialog;

	private void initViews(){
		changePhoneView=(TextView)this.findViewById(R.id.mine_change_phonenumber_textview);
		exitLoginButton =(TextView)this.findViewById(R.id.exit_login_button);
		exitLoginButton.setOnClickListener(this);
		changePhoneView.setOnClickListener(this);
	}

	/**
	 * Opens this screen from any context; the intent only names the target class.
	 */
	public static void start(Context context, String channelName) {
		Intent intent = new Intent(context, LoginActivityChangePhone.class);
		context.startActivity(intent);
	}

    private void showExitDialog(){
        exitDialog = new Dialog(this, R.style.showPatientMessageAppDialogStyle);
        View view = View.inflate(this, R.layout.dialog_exitlogin, null);
        // The dialog is sized to 4/5 of the screen width and 1/3 of its height. On a 1080 by 1920
        // display that gives 1080*4/5 = 864 by 1920/3 = 640 pixels.
        exitDialog.setContentView(view, new ViewGroup.LayoutParams(getResources().getDisplayMetrics().widthPixels * 4 / 5, getResources().getDisplayMetrics().heightPixels * 1 / 3));
        TextView cancel = (TextView) view.findViewById(R.id.dialog_cancel);
        TextView ok = (TextView) view.findViewById(R.id.dialog_ok);
        ok.setOnClickListener(new ChangePhoneLogoutClickListener(this));
        cancel.setOnClickListener(new DismissDialogClickListener2(this));
        if (exitDialog != null) {
            exitDialog.show();
        }
    }


	/**
	 * Stops the clock notice service by its action and this package, and fires the server logout
	 * request. It then shows a progress dialog that touches outside it cannot dismiss, and passes
	 * that dialog to ChangePhoneLogoutCallback together with the app-level logout.
	 */
	void logout() {
		Intent intent = new Intent();
		intent.setAction("com.dordevel.clocknoticeservice");
		intent.setPackage(getPackageName());
		stopService(intent);
		LogoutRequest loginout=new LogoutRequest();
		loginout.reload();
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setMessage("正在退出登录..");
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		DemoApplication.getInstance().logout(new ChangePhoneLogoutCallback(this, pd));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_change_phonenumber_textview:
			ChangePhoneNumber.start(LoginActivityChangePhone.this,"");
			break;
		case  R.id.exit_login_button:
            showExitDialog();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.mine_fragment_change_phonenumber);
		String num= AppPreferences.getInstance((Context) null).getString(AppPreferences.loginPhoneNumKey);
		phoneNumberView=(TextView) this.findViewById(R.id.show_user_phone_number);
		// When a number is stored, the view shows a fixed label rather than the number itself;
		// otherwise it keeps the text from the layout.
		if (!TextUtils.isEmpty(num)){
			phoneNumberView.setText("登录账号");
		}
		this.findViewById(R.id.my_back).setOnClickListener(new ChangePhoneBackListener(this));
		initViews();
	}
}
