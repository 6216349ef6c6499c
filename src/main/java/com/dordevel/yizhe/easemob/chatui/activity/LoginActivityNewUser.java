/*
 * Registration screen that takes a phone number and an SMS verification code, filling the code in
 * from incoming SMS. onCreate builds a 180-second SmsCountDownTimer and passes it to the send-code
 * click listener. That path leads to sendSmsCode, which gives the timer to
 * SendCodeCountdownHandler. The SMS receiver is registered in onStart and unregistered in
 * onDestroy; codes it reads go into smsCodes and the password field. registerTest checks the
 * fields and runs CreateAccountTask on a new thread, with a progress dialog.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dordevel.yizhe.easemob.chatui.utils.CommonUtils;
import com.dordevel.yizhe.prefs.AppPreferences;
import com.dordevel.yizhe.util.StringUtils;
import com.dordevel.yizhe.util.http.api.SmsCodeRequest;
import com.dordevel.yizhe.widget.ToastUtil;
import com.dordevel.yizhe.base.R;

import java.util.ArrayList;
import java.util.List;

public class LoginActivityNewUser extends BaseActivity {
	static String TAG = LoginActivityNewUser.class.getSimpleName();
	String savedUsername;
	String savedPassword;
	EditText usernameEdit;
	EditText passwordEdit;
	private SmsReceiver smsReceiver = new SmsReceiver();
	private IntentFilter smsFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");

	/**
	 * Codes taken from received SMS, in the order they arrive; onResume fills in the first one.
	 */
	List<String> smsCodes;
	/**
	 * While this stays false, every onResume runs the field refill.
	 */
	private boolean initialized = false;
	boolean countingDown = false;

	/**
	 * Stores the number under loginPhoneNumKey, then requests the code. The timer is handed to the
	 * response handler rather than being started here.
	 */
	public void sendSmsCode(SmsCountDownTimer mMyCount, String phoneNum) {
		if (TextUtils.isEmpty(phoneNum)) {
			ToastUtil.showDefaultToast(this, "请先输入手机号");
		} else {
			SmsCodeRequest test=new SmsCodeRequest();
			AppPreferences.getInstance((Context) null).putString(AppPreferences.loginPhoneNumKey, phoneNum);
			test.requestCodeWithHandler(this, phoneNum, new SendCodeCountdownHandler(this, mMyCount));
		}

	}


	/**
	 * When online, opens the AlertDialog activity with an edit box, using request code 1.
	 */
	public void newUser(View view) {

		if (!CommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT)
					.show();
		} else {
			Intent intent = new Intent(this, AlertDialog.class);
			intent.putExtra("editTextShow", true);
			intent.putExtra("titleIsCancel", true);
			intent.putExtra("msg", "新用户");
			startActivityForResult(intent, 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		int confirmCode = LoginActivityNewUser.RESULT_OK_CODE;
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.login_activity_newuser);
		smsCodes = new ArrayList<String>();
		smsCodes.clear();
		// The highest priority lets this receiver get the ordered SMS broadcast before any
		// lower-priority receiver.
		smsFilter.setPriority(Integer.MAX_VALUE);
		usernameEdit = (EditText) findViewById(R.id.username);
		passwordEdit = (EditText) findViewById(R.id.password);
		// 180000 ms with 1000 ms ticks gives a 180-second countdown shown second by second. It is
		// created after setContentView, which the timer's view fields need.
		SmsCountDownTimer mMyCount = new SmsCountDownTimer(180000, 1000);
		findViewById(R.id.get_sms).setOnClickListener(new SendCodeClickListener(this, mMyCount));
		findViewById(R.id.back).setOnClickListener(new NewUserCloseListener(this));
		findViewById(R.id.next).setOnClickListener(new RegisterClickListener(this));
		usernameEdit.addTextChangedListener(new UsernameTextWatcher(this));
	}

	/**
	 * sms倒计时
	 *
	 *
	 */
	public class SmsCountDownTimer extends CountDownTimer {
		/**
		 * These views are looked up when the timer is built, so the timer must be built after the
		 * layout is set.
		 */
		TextView getSmsButton = (TextView) findViewById(R.id.get_sms);
		TextView smsTipView = (TextView) findViewById(R.id.sms_tv);

		public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Turns the button back on and hides the tip, so a new code can be requested.
			getSmsButton.setClickable(true);
			getSmsButton.setBackgroundResource(R.drawable.buttom_blue_selector);
			getSmsButton.setText("重新获取验证码");
			countingDown = false;
			smsTipView.setVisibility(View.GONE);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getSmsButton.setClickable(false);
			getSmsButton.setBackgroundResource(R.drawable.btn_in_vain_shape);
			smsTipView.setVisibility(View.VISIBLE);
			// The division truncates, so 179500 ms remaining shows as 179.
			smsTipView.setText("验证码已发送到您的手机，请查收。(" + millisUntilFinished / 1000 + ")秒...");
		}
	}

	@Override
	protected void onDestroy() {
		// Undoes the registration made in onStart.
		unregisterReceiver(smsReceiver);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The saved text lets onResume restore a typed username in place of the stored phone
		// number.
		savedUsername = usernameEdit.getText().toString();
		savedPassword = passwordEdit.getText().toString();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!initialized) {
			// The order matters. The stored phone is set first, then the username saved in onPause
			// overrides it, then the first received code fills the password field.
			String phone = AppPreferences.getInstance((Context) null).getString(AppPreferences.loginPhoneNumKey);
			if (phone != null) {
				usernameEdit.setText(phone);
			}
			if (!StringUtils.isEmpty(savedUsername)) {
				usernameEdit.setText(savedUsername);
			}
			if (!smsCodes.isEmpty()) {
				passwordEdit.setText(smsCodes.get(0));
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		registerReceiver(smsReceiver, smsFilter);
	}

	/**
	 * 手机接收到短信自动填入验证码
	 *
	 *
	 */
	private class SmsReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each PDU is decoded, and only two exact sender numbers are matched. The first takes
			// characters 0 to 3 of the body as the code, the second characters 9 to 12. For
			// example, a body whose characters 9 to 12 are "4821" yields "4821". A short body or
			// missing sender throws, which is caught for each message, so the remaining PDUs are
			// still read.
			Bundle bundle = intent.getExtras();
			Object[] smses = (Object[]) bundle.get("pdus");
			SmsMessage[] smsMessage = new SmsMessage[smses.length];
			for (int i = 0; i < smses.length; i++) {
				smsMessage[i] = SmsMessage.createFromPdu((byte[]) smses[i]);
				try {
					if (smsMessage[i].getOriginatingAddress().equals("10690000000000000001")) {
						smsCodes.add(smsMessage[i].getMessageBody().substring(0, 4));
						passwordEdit.setText(smsMessage[i].getMessageBody().subSequence(0, 4));
					} else if (smsMessage[i].getOriginatingAddress().equals("1069000000000000002")) {
						smsCodes.add(smsMessage[i].getMessageBody().substring(9, 13));
						passwordEdit.setText(smsMessage[i].getMessageBody().subSequence(9, 13));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Delegates straight to registerTest.
	 */
	public void register(View view) {
		registerTest(view);
	}

	public void registerTest(View view) {
		// Each empty field shows a toast, moves focus to the field and stops. Checks run username
		// first, then the password, then the confirmation value.
		final String username = usernameEdit.getText().toString().trim();
		final String pwd = passwordEdit.getText().toString().trim();

		String confirm_pwd = passwordEdit.getText().toString().trim();
		if (TextUtils.isEmpty(username)) {
			Toast.makeText(this, "用户名不能为空！", Toast.LENGTH_SHORT).show();
			usernameEdit.requestFocus();
			return;
		} else if (TextUtils.isEmpty(pwd)) {
			Toast.makeText(this, "密码不能为空！", Toast.LENGTH_SHORT).show();
			passwordEdit.requestFocus();
			return;
		} else if (TextUtils.isEmpty(confirm_pwd)) {
			Toast.makeText(this, "确认密码不能为空！", Toast.LENGTH_SHORT).show();
			passwordEdit.requestFocus();
			return;
		} else if (!pwd.equals(confirm_pwd)) {
			Toast.makeText(this, "两次输入的密码不一致，请重新输入！", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(pwd)) {
			// Account creation runs on a new thread. CreateAccountTask gets the progress dialog
			// along with the credentials.
			final ProgressDialog pd = new ProgressDialog(this);
			pd.setMessage("正在注册...");
			pd.show();
			new Thread(
					new CreateAccountTask(this, username, pwd, pd)).start();
		}
	}

}
