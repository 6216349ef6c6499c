/*
 * Lets the user pick a payment method and returns the choice to the caller under result code
 * 10000, with "pay" set to 1 or 2. onCreate builds the static api object and passes it the launch
 * intent, with this activity as the callback target. onNewIntent repeats that step for later
 * intents. The callback a(b_2) shows a dialog for one response value. The wechat_lay choice is
 * returned only after isWxInstalled accepts the value api.b() gives.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dordevel.yizhe.base.BaseActivity;
import com.dordevel.yizhe.base.R;

public class PayPageActivity extends BaseActivity implements View.OnClickListener, com.tencent.a.b.g.b_2 {
	com.tencent.a.b.f.a_2 payReq;
	private static com.tencent.a.b.g.a_2 api = null;

	/**
	 * Reads the static api, which is set only in onCreate, so this must not run before an instance
	 * is created. A value of 0, and a value below 553779201, each show their own long toast and
	 * yield false. Any other value yields true.
	 */
	private static boolean isWxInstalled(Context mContext) {

		boolean isWxInstalled = false;


		int wxSdkVersion = api.b();

		if (wxSdkVersion == 0) {

			Toast.makeText(mContext, " 请先安装微信！", Toast.LENGTH_LONG).show();

			isWxInstalled = false;

		} else if (wxSdkVersion < 553779201) {

			Toast.makeText(mContext, " 版本过低，请先更新微信！", Toast.LENGTH_LONG).show();

			isWxInstalled = false;

		} else {

			isWxInstalled = true;

		}

		return isWxInstalled;

	}


	@Override
	public void a(com.tencent.a.b.d.a_2 arg0) {

	}

	private static Object lock = new Object();
	@Override
	public void a(com.tencent.a.b.d.b_2 resp) {
		Log.d("PayPageActivity", "onPayFinish, errCode = " + resp.a);

		// Only a response whose a() returns 5 gets a dialog. The message fills
		// pay_result_callback_msg with resp.b, then ";code=", then resp.a.
		if (resp.a() == 5) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage(getString(R.string.pay_result_callback_msg, resp.b+";code="+String.valueOf(resp.a)));
			builder.show();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Makes getIntent() return the newest intent, which onClick later extends and sends back.
		setIntent(intent);
		api.a(intent, this);
	}


	private static Context sContext = null;
	private String keyString = "YOUR_RSA_PRIVATE_KEY";

	private int retries=0;
	private int attempts=0;
	private String infoText = "";
	private String extraText = "";
	private Intent intent;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.bank_lay:
				showToast(0,"暂不支持银联支付！");
				break;
			case R.id.wechat_lay:
				if(isWxInstalled(this))
				{
					// putExtra returns the same launching intent, so the result carries every
					// extra the caller sent plus "pay".
					setResult(10000, getIntent().putExtra("pay",1));
					finish();
				}
				break;
			case R.id.alipay_lay:
				setResult(10000,getIntent().putExtra("pay",2));
				finish();
				break;
			case R.id.bring_forward_layout:
				// Reads doctorid and atm_name from the intent saved in onCreate, not from
				// getIntent().
				BankATMActivity.start(this,intent.getStringExtra("doctorid"),10000,intent.getStringExtra("atm_name"));
				break;
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);



		setContentView(R.layout.activity_pay_page);
		payReq = new com.tencent.a.b.f.a_2();
		api = com.tencent.a.b.g.c_2.a(this, "YOUR_WECHAT_APP_ID");
		api.a(getIntent(), this);
		intent = getIntent();

		findViewById(R.id.alipay_lay).setOnClickListener(this);
		findViewById(R.id.bank_lay).setOnClickListener(this);
		findViewById(R.id.bring_forward_layout).setOnClickListener(this);
		findViewById(R.id.wechat_lay).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(new FinishClickListener2(this));

	}

	private Handler handler = new PayResultHandler2(this);

}
