/*
 * Lets the user enter a new phone number, get a verification code by SMS or by voice call, and
 * submit both to change the account's number. onCreate binds the views and sends clicks to
 * onClick, which checks the inputs and calls requestSmsCode, requestVoiceCode or
 * changePhoneNumber. Each request reports back through a helper object built with a reference to
 * this activity. The package-visible fields, such as smsAllowed, smsState, countdownSeconds and
 * timerHandler, are state those helpers can reach.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.util.WebContainerActivity;
import com.dordevel.yizhe.util.http.api.ChangePhoneApi;
import com.dordevel.yizhe.util.http.api.SmsCodeRequest;
import com.dordevel.yizhe.util.http.api.VoiceCodeRequest;
import com.dordevel.yizhe.widget.ToastUtil;
import com.dordevel.yizhe.base.R;

public class ChangePhoneNumber extends BaseActivity implements View.OnClickListener {
	private TextView phoneNumberEdit;
	private TextView smsCodeEdit;
	TextView helpView;
	TextView getSmsButton;
	Message pendingMessage;
	boolean smsAllowed = true;
	long countdownSeconds = 60;
	/**
	 * Starts at -1; onClick treats 0, 3 and 4 as states in which a new code is sent at once,
	 * without the smsAllowed gate and without a new countdown.
	 */
	int smsState = -1;

	
	Handler timerHandler = new ChangePhoneNumberHandler(this);

/**
 * 语音验证码
 */
	private void requestVoiceCode(){
		String numb=phoneNumberEdit.getText().toString();
		if(TextUtils.isEmpty(numb)){
			ToastUtil.showDefaultToast(ChangePhoneNumber.this, "请先输入手机号");
		}else{
			VoiceCodeRequest vr = new VoiceCodeRequest();
			vr.getParams().put("mobile", numb);
			// The server's answer goes to ChangePhoneNumberCallback, which keeps this activity;
			// reload sends the request with the mobile parameter set above.
			vr.setLoadListener(new ChangePhoneNumberCallback(this));
			vr.reload();
		}
	}

	public static void start(Context context, String number) {

		context.startActivity(new Intent(context, ChangePhoneNumber.class));

	}
	/**
	 * 获取验证码
	 */
	private void requestSmsCode(String phonenumber) {
		SmsCodeRequest rr = new SmsCodeRequest();
		rr.requestCodeWithHandler(ChangePhoneNumber.this, phonenumber, new ChangePhoneNumberCodeHandler(this));
	}
	/**
	 * 更换手机号
	 */
	private void changePhoneNumber(String phonenumber, String smsnumber) {
		ChangePhoneApi cd=new ChangePhoneApi();
		cd.changePhone(ChangePhoneNumber.this, phonenumber, smsnumber, null, null, new ChangePhoneNumberUpdateHandler(this));
	}
	final void logout() {
		DemoApplication.getInstance().logout(new LogoutCallback(this));
	}

	@Override
	public void onClick(View v) {
		// Both fields are read and trimmed on every click, so text made only of spaces counts as
		// empty in the checks below.
		String phonenumber = phoneNumberEdit.getText().toString().trim();
		String smsnumber = smsCodeEdit.getText().toString().trim();
		switch (v.getId()) {
		case R.id.get_sms_tv:
			if (TextUtils.isEmpty(phonenumber)) {
				ToastUtil.showDefaultToast(this, "请输入新手机号");
			} else {
				if (smsState == 3
						|| smsState == 4 || smsState == 0) {
					requestSmsCode(phonenumber);
				} else if (smsAllowed) {
					// In any other state only one click goes through: it clears smsAllowed, shows
					// the pressed background and starts CountdownThread, and further clicks do
					// nothing until smsAllowed is set again.
					smsAllowed = false;
					getSmsButton.setBackgroundResource(R.drawable.selector_button_bg_press);
					new CountdownThread(this).start();
					requestSmsCode(phonenumber);
				}

			}
			break;
			case R.id.getyy_lay:
				requestVoiceCode();
				break;

		case R.id.changephone:
			if(TextUtils.isEmpty(smsnumber)||TextUtils.isEmpty(phonenumber)){
				ToastUtil.showDefaultToast(this, "手机号与验证码都不能为空");
			}else{
				// 通过接口更换手机号
				changePhoneNumber(phonenumber,smsnumber);
			}
			
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle arg0) {

		super.onCreate(arg0);
		this.setContentView(R.layout.changephonenumber);
		phoneNumberEdit = (TextView) this.findViewById(R.id.phone_number);
		phoneNumberEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		smsCodeEdit = (TextView) this.findViewById(R.id.yzm_et);
		helpView = (TextView) this.findViewById(R.id.question);
		getSmsButton = (TextView) this.findViewById(R.id.get_sms_tv);
		this.findViewById(R.id.get_sms_tv).setOnClickListener(this);
		this.findViewById(R.id.changephone).setOnClickListener(this);
		this.findViewById(R.id.getyy_lay).setOnClickListener(this);
		this.findViewById(R.id.back).setOnClickListener(new ChangePhoneNumberBackClickListener(this));
		helpView.setOnTouchListener(new ChangePhoneNumberHelpTouchListener(this));
	}
	public void onclick(View view){
		// The help URL comes from the "ALLURL" preferences under "help"; if it was never stored,
		// null is passed on as the URL.
		SharedPreferences preferences=getSharedPreferences("ALLURL", 0);
		String helpurl=preferences.getString("help", null);
		WebContainerActivity.startWebActivityWithShare(ChangePhoneNumber.this, helpurl, false, true);
	}
}
