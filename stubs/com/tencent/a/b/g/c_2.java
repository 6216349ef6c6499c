package com.tencent.a.b.g;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the WeChat SDK under its obfuscated name: the factory of the API object
 * (a(Context, appId)). WeChat itself is a billing service that is not here: the stand-in says a
 * WeChat version the app accepts is installed, and answers every payment request as cancelled by
 * the user (code -2) to the app's wxapi.WXPayEntryActivity, the way WeChat answers. lastPayment()
 * shows a test the payment request WeChat was last handed.
 */
public class c_2 {
	static final int TYPE_PAY = 5;
	static final String EXTRA_TYPE = "_wxapi_command_type";
	static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
	static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";

	private static com.tencent.a.b.f.a_2 lastPayment;

	public static a_2 a(Context context, String appId) {
		return new Api(context);
	}

	/** For tests: the last payment request handed to WeChat. */
	public static com.tencent.a.b.f.a_2 lastPayment() {
		return lastPayment;
	}

	private static class Api implements a_2 {
		private final Context context;

		Api(Context context) {
			this.context = context.getApplicationContext();
		}

		@Override
		public int b() {
			return 553779201;
		}

		@Override
		public boolean a(Intent intent, b_2 handler) {
			if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
				return false;
			}
			handler.a(new com.tencent.a.b.d.b_2(intent.getIntExtra(EXTRA_TYPE, 0),
					intent.getIntExtra(EXTRA_ERR_CODE, -1), intent.getStringExtra(EXTRA_ERR_STR)));
			return true;
		}

		@Override
		public boolean a(com.tencent.a.b.d.a_2 req) {
			if (!(req instanceof com.tencent.a.b.f.a_2)) {
				return false;
			}
			lastPayment = (com.tencent.a.b.f.a_2) req;
			Intent answer = new Intent();
			answer.setComponent(new ComponentName(context.getPackageName(),
					context.getPackageName() + ".wxapi.WXPayEntryActivity"));
			answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			answer.putExtra(EXTRA_TYPE, TYPE_PAY);
			answer.putExtra(EXTRA_ERR_CODE, -2);
			answer.putExtra(EXTRA_ERR_STR, "user cancelled");
			context.startActivity(answer);
			return true;
		}
	}
}
