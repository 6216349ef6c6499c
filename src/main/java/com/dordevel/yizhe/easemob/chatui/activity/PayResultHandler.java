/*
 * Turns Alipay payment messages into toasts for DoctorMessageActivity. A what of -1 means failure,
 * 1 carries a raw result string that PayResult parses, and 2 carries a check result that is shown
 * as is. Every message first shows its what code and obj.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dordevel.yizhe.alipay.PayResult;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.login.UserInfo;

class PayResultHandler extends Handler {
	PayResultHandler(DoctorMessageActivity activity) {
		super();
		this.activity=activity;
	}
	final DoctorMessageActivity activity;
	@Override
	public void handleMessage(Message msg) {
		activity.showToast(0, "支付宝支付结果：" + msg.what
				+ "  msg obj:" + msg.obj);
		switch (msg.what) {
		case -1:
			activity.showToast(0, "支付失败");
			break;
		case 1:
			PayResult payResult = new PayResult((String) msg.obj);

			// The return value of getResult is discarded; only the status read next decides the
			// outcome.
			payResult.getResult();

			String resultStatus = payResult.getResultStatus();

			// 判断resultStatus 为“9000”则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				activity.showToast(0, "支付成功");
				// A missing UserInfo is created first so that the buy flag can be set; only the
				// success status sets that flag.
				if (ProfileHolder.getInstance().getUserInfo() == null) {
					ProfileHolder.getInstance().setUserInfo(
							new UserInfo());
				}
				ProfileHolder.getInstance().getUserInfo().buy = true;
			} else {
				// “8000”代表支付结果确认中，其他值代表支付失败
				if (TextUtils.equals(resultStatus, "8000")) {
					activity.showToast(0, "支付结果确认中");
				} else {
					activity.showToast(0, "支付失败");
				}
			}
			break;
		case 2:
			activity.showToast(0, "检查结果为:" + msg.obj);
			break;
		default:
			break;
		}
	};

}
