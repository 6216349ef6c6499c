package com.tencent.android.tpush;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for Tencent XG push: the SDK's activity for notification clicks, declared in the
 * manifest and enabled by PushRegistrar. The stand-in closes at once.
 */
public class XGPushActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
