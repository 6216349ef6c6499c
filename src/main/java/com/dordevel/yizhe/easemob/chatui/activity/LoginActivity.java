/*
 * Shows a login screen that takes a phone number and a verification code, or forwards straight to
 * MainActivity when the chat account is already logged in. onCreate wires the views, records the
 * app version in the shared profile, and starts a version check and three web-page fetches.
 * onClick routes taps to SMS or voice code requests, or opens web pages whose URLs are read from
 * the "ALLURL" preferences. login validates the input and hands off to LoginApi with a
 * LoginResponseHandler, while loginToHuanxin signs in to the chat server through an
 * EaseMobLoginCallback. Several fields are package-private, so the callback and thread classes
 * built with this activity can reach them.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.util.HanziToPinyin;
import com.dordevel.yizhe.easemob.chatui.ChatAccount;
import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.easemob.chatui.domain.User;
import com.dordevel.yizhe.easemob.chatui.utils.CommonUtils;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.login.SignatureUtil;
import com.dordevel.yizhe.login.UserInfo;
import com.dordevel.yizhe.prefs.AppPreferences;
import com.dordevel.yizhe.util.CommonUtils2;
import com.dordevel.yizhe.util.UserInfoCache;
import com.dordevel.yizhe.util.WebContainerActivity;
import com.dordevel.yizhe.util.device.AndroidDeviceManager;
import com.dordevel.yizhe.util.http.api.LoginApi;
import com.dordevel.yizhe.util.http.api.PagesWebRequest;
import com.dordevel.yizhe.util.http.api.SmsCodeRequest;
import com.dordevel.yizhe.util.http.api.VersionUpdate;
import com.dordevel.yizhe.util.http.api.VoiceCodeRequest;
import com.dordevel.yizhe.util.http.model.UpDateModel;
import com.dordevel.yizhe.view.ClearEditText;
import com.dordevel.yizhe.widget.ToastUtil;
import com.dordevel.yizhe.base.R;
import com.loopj.android.http.RequestParams;

import app.update.UpdateChecker;

/**
 * 登陆页面
 *
 */
public class LoginActivity extends BaseActivity implements UpdateChecker.DialogCancelListener, View.OnClickListener {

	static String TAG = LoginActivity.class.getSimpleName();
	private TextView agreementButton;
	private TextView loginButton;
	private ClearEditText phoneEdit;
	private TextView helpButton;
	private TextView applicationButton;
	private CheckBox agreementCheck;
	private boolean started = false;
	/**
	 * Set in onCreate when an existing chat login sends the user straight on. onResume then skips
	 * its work, because the views were never inflated in that case.
	 */
	private boolean autoLoggedIn = false;
	// 获取验证码时间限制
	boolean smsReady = true;
	long countdownSeconds = 60;
	UpDateModel updateModel;
	/**
	 * Starts at -1. In onClick, a value of 3 or 4 lets a code be requested again without starting
	 * a new countdown.
	 */
	private int smsState = -1;
	/**
	 * Taken from the launch intent's "update_id" extra, or -1 when that extra is absent or there
	 * is no intent.
	 */
	int updateId = -1;
	TextView smsButton;
	ClearEditText codeEdit;
	/**
	 * Obtained in onCreate with what = 0 and messageHandler as its target.
	 */
	Message loginMessage;
	boolean loggingIn;
	private String clientId = "YOUR_CLIENT_ID";
	private String clientSecret = "YOUR_CLIENT_SECRET";
	UpdateChecker chatHelper;
	Intent launchIntent;
	Handler messageHandler = new LoginHandler(this);
	int loginAttempts = 0;
	/**
	 * Milliseconds of the previous back press. The starting 0 makes the first press always fall
	 * into the toast branch.
	 */
	private long lastBackPressTime = 0;

	/**
	 * The id is sent as a string, so 7 becomes "7". The response goes to a TokenResponseHandler
	 * that also gets the id. Without a network connection only a toast is shown and nothing is
	 * requested.
	 */
	private void loadWebUrls(int urlId) {
		if (!CommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT)
					.show();
		} else {
			PagesWebRequest weburls = new PagesWebRequest();
			weburls.fetchPage(urlId + "", null, new TokenResponseHandler(this, urlId));
		}
	}

	void recordLoginSuccess(long startTime) {
		// The statistics work is posted to the UI thread, so this can be called from any thread;
		// recordLoginError does the same for failures.
		runOnUiThread(new LoginSuccessStats(this, startTime));
	}

	void recordLoginError(long startTime, int errCode, String message) {
		runOnUiThread(new LoginFailureStats(this, startTime, errCode, message));
	}

	private void handleBackPressed() {
		Log.i(TAG, "onBackPressed");
		// Press twice to exit. A press more than 2000 ms after the previous one only shows a
		// toast. A press within 2000 ms releases the device manager, finishes, saves the user info
		// cache and exits the app. The timestamp is updated in both branches, so every press
		// restarts the window.
		if (System.currentTimeMillis() - lastBackPressTime > 2 * 1000) {
			Toast.makeText(getApplicationContext(), "再按一次退出医者", Toast.LENGTH_SHORT).show();
		} else {
			AndroidDeviceManager.getInstance().release();
			finish();
			UserInfoCache.getInstance().save();
			DemoApplication.getInstance().exitApp();
		}
		lastBackPressTime = System.currentTimeMillis();
	}

	/**
	 * 检测是否需要更新
	 */
	private void checkVersion() {
		if (!CommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT)
					.show();
		} else {
			// Asks for version info with type "4" and the current version name; UpdateCallback
			// gets the result.
			VersionUpdate date = new VersionUpdate();
			RequestParams mparams = date.getParams();
			mparams.put("type", "4");
			mparams.put("ver", CommonUtils2.getAppVersionName(this) + "");
			date.setLoadListener(new UpdateCallback(this));
			date.reload();
		}
	}

	/**
	 * Requests a voice verification code for the phone field's text. Unlike sendVerifyCode, it
	 * neither trims nor stores the number. Responses go to BaseResponseCallback.
	 */
	private void requestSmsCode() {
        String numb=phoneEdit.getText().toString();
        if(TextUtils.isEmpty(numb)){
            ToastUtil.showDefaultToast(this, "请先输入手机号");
        }else{
            VoiceCodeRequest voice=new VoiceCodeRequest();
            voice.getParams().put("mobile",numb);
            voice.setLoadListener(new BaseResponseCallback(this));
            voice.reload();
        }

	}


	@Override
	public void onCancel() {
		// Runs when the update dialog is cancelled. If the fetched update model has us == 2, the
		// screen closes; in any other case the user stays on the login screen.
		if (updateModel != null && updateModel.us == 2) {
			finish();
		}
	}

	/**
	 * 获取手机验证码
	 *
	 */
	public void sendVerifyCode(String phoneNumb) {
        if(TextUtils.isEmpty(phoneNumb)){
            ToastUtil.showDefaultToast(this, "请先输入手机号");
        }else{
            SmsCodeRequest test=new SmsCodeRequest();
            // The number is saved under loginPhoneNumKey before the request, so onResume can
            // refill the phone field later.
            AppPreferences.getInstance((Context) null).putString(AppPreferences.loginPhoneNumKey, phoneNumb);
            test.requestCodeWithHandler(this, phoneNumb, new VerifyCodeResponseHandler(this));
        }

	}

	/**
	 * 登陆环信
	 *
	 * @param fuzhu
	 */
	public void loginToHuanxin(String username, String password, final int fuzhu) {
		Log.d("test88", " loginHx, username=" + username);
		// An empty username or password does nothing. Otherwise loggingIn is set and the start
		// time goes to the callback, matching the startTime that recordLoginSuccess and
		// recordLoginError take.
		if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
			loggingIn = true;
			final long start = System.currentTimeMillis();
			// 调用sdk登陆方法登陆聊天服务器
			EMChatManager.getInstance().login(username, password, new EaseMobLoginCallback(this, start, username, password));
		}
	}

	/**
	 * Sets a contact's index header. The name used is the nick, or the username when there is no
	 * nick. The header is empty for "item_new_friends" and "#" when the name starts with a digit,
	 * so "9x" gives "#". Otherwise it is the upper-cased first letter of the first character's
	 * pinyin, falling back to "#" outside a-z. The name must be non-empty, since charAt(0) is
	 * read.
	 */
	protected void assignContactHeader(String username, User user) {
		String headerName = null;
		if (!TextUtils.isEmpty(user.getNick())) {
			headerName = user.getNick();
		} else {
			headerName = user.getUsername();
		}
		if (username.equals("item_new_friends")) {
			user.setHeader("");
		} else if (Character.isDigit(headerName.charAt(0))) {
			user.setHeader("#");
		} else {
			user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1).toUpperCase());
			char header = user.getHeader().toLowerCase().charAt(0);
			if (header < 'a' || header > 'z') {
				user.setHeader("#");
			}
		}
	}

	public void login(View view) {
		// Checks run in order: agreement box, phone field, then code. The code check tests the
		// SignatureUtil-encoded form of the text, not the raw text.
		if (!agreementCheck.isChecked()) {
			Toast.makeText(this, "请同意用户协议", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
			Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
			return;
		}else if (TextUtils.isEmpty(SignatureUtil.encodeKey(codeEdit.getText().toString()))) {
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
			return;
		} else {
			// The counter goes up before the network check, so offline attempts are counted too.
			loginAttempts++;
		}
		if (!CommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT)
					.show();
			return;
		} else {
			String username = phoneEdit.getText().toString();
			// The raw trimmed code is sent here as the password. loginToHuanxin, called from
			// onActivityResult, gets the encoded form instead.
			String password = codeEdit.getText().toString().trim();
			LoginApi test=new LoginApi();
			showLoading();
			// ProfileHolder gets the device id before the request is made.
			ProfileHolder.getInstance().setInstance(CommonUtils2.getDeviceId(this));
			loggingIn = true;
			test.login(this, username, password, new LoginResponseHandler(this, username));

		}
	}

	public void loginHuanxin(View view) {

		if (!CommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT)
					.show();
		} else {
			 // Asks for a nickname in the AlertDialog activity with request code 1;
			 // onActivityResult then carries on to the chat login.
			 Intent intent = new Intent(this, AlertDialog.class);
			 intent.putExtra("editTextShow", true);
			 intent.putExtra("titleIsCancel", true);
			 intent.putExtra("msg",
			 "请设置当前用户的昵称\n为了ios离线推送不是userid而是nick，详情见注释");
			 startActivityForResult(intent, 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (1201 == requestCode) {
			Log.d("test", " onActivityResult  newuser return");
		}
		// When request 1 returns RESULT_OK_CODE, the entered nickname is stored in
		// DemoApplication.inputText. The phone is then used as the username and the encoded code
		// as the password.
		if (resultCode == RESULT_OK_CODE && requestCode == 1) {
			DemoApplication.inputText = data.getStringExtra("edittext");
			String user = phoneEdit.getText().toString();
			String pwd = SignatureUtil.encodeKey(codeEdit.getText().toString());
			loginToHuanxin(user, pwd, 0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_sms:
			// 获取验证码
			String phoneNum = phoneEdit.getText().toString().trim();
			if (TextUtils.isEmpty(phoneNum)) {
				ToastUtil.showDefaultToast(this, "请先输入手机号");
				break;
			} else if (smsState == 3 || smsState == 4) {
				 sendVerifyCode(phoneEdit.getText().toString().trim());
			} else if (smsReady) {
				smsReady = false;
				smsButton.setBackgroundResource(R.drawable.selector_button_bg);
				CountdownThread2 tt = new CountdownThread2(this);
				tt.start();

				sendVerifyCode(phoneEdit.getText().toString().trim());
			}

			break;
		case R.id.agreement_text:// 用户协议
			// The agreement and help URLs are passed on even when the preference is missing
			// (null). Only the application URL is checked for emptiness first.
			String agreement=getSharedPreferences("ALLURL",0).getString("yhxy", null);
			WebContainerActivity.startWebActivityWithShare(LoginActivity.this,agreement, true, true);
			break;
		case R.id.help:// 帮助
			String help=getSharedPreferences("ALLURL",0).getString("help", null);
			WebContainerActivity.startWebActivityWithShare(LoginActivity.this, help, true, true);
			break;
		case R.id.application:// 申请医者
			String application=getSharedPreferences("ALLURL",0).getString("application", null);
			if(!TextUtils.isEmpty(application)){
				WebContainerActivity.startWebActivityWithShare(LoginActivity.this, application, true, true);
			}
			break;
		case R.id.get_yytv://获取语音验证码
			requestSmsCode();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// The launch intent is reused with its class switched to MainActivity, so any extras it
		// carries travel on to that activity.
		launchIntent = getIntent();
		if (launchIntent == null) {
			launchIntent = new Intent(this, MainActivity.class);
		} else {
			launchIntent.setClass(this, MainActivity.class);
			updateId = launchIntent.getIntExtra("update_id", -1);
		}
		// With an existing chat login, the activity starts MainActivity and finishes without
		// inflating the layout. That is why autoLoggedIn guards onResume.
		if (ChatAccount.getInstance().isLoggedIn()) {
			autoLoggedIn = true;
			startActivity(launchIntent);
			finish();
		} else {
			setContentView(R.layout.login_activity_new);
			chatHelper = UpdateChecker.getInstance((Activity) this);
			loginButton = (TextView) findViewById(R.id.login_button);
			phoneEdit = (ClearEditText) findViewById(R.id.username);
			phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
			codeEdit = (ClearEditText) findViewById(R.id.password);
			agreementCheck = (CheckBox) findViewById(R.id.check_box_login);
			// The agreement box starts checked, so login's first check passes unless the user
			// unticks it.
			agreementCheck.setChecked(true);
			phoneEdit.setTextChangeCount(-1);
			smsButton = (TextView) findViewById(R.id.get_sms);
			smsButton.setOnClickListener(this);
			helpButton = (TextView) findViewById(R.id.help);
			helpButton.setOnClickListener(this);
			applicationButton = (TextView) findViewById(R.id.application);
			applicationButton.setOnClickListener(this);
			agreementButton = (TextView) findViewById(R.id.agreement_text);
			agreementButton.setOnClickListener(this);
			findViewById(R.id.get_yytv).setOnClickListener(this);
			loginMessage = Message.obtain(messageHandler, 0);
			//初始化appversion
			UserInfo u = ProfileHolder.getInstance().getUserInfo();
			if (u==null){
				u = new UserInfo();
			}
			u.setApk_version(CommonUtils2.getAppVersionName(this));
			ProfileHolder.getInstance().setInstance(u);
			// Starts the version check, then fetches the web pages for ids 7, 3 and 1.
			checkVersion();
			loadWebUrls(7);
			loadWebUrls(3);
			loadWebUrls(1);
			phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
			DemoApplication.getInstance().addActivity(this);
			findViewById(R.id.edit_layout).setOnClickListener(new EditLayoutClickListener(this));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			handleBackPressed();
			handled = true;
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}
		return handled;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refills the phone field with the number saved by sendVerifyCode only when the field is
		// empty, so typed text survives a pause.
		if (!autoLoggedIn) {
			String phone = AppPreferences.getInstance((Context) null).getString(AppPreferences.loginPhoneNumKey);
			if (!TextUtils.isEmpty(phone) && TextUtils.isEmpty(phoneEdit.getText().toString())) {
				phoneEdit.setText(phone);
			}
		}
	}

}
