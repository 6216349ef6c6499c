/*
 * Handles the submit reply of BankATMActivity. A ret of 1 with a non-null photoList toasts a
 * pending-review notice and finishes the activity. Otherwise the one-argument overload toasts the
 * server msg or an error code, while the header overload stays silent. onRequestEnd dismisses
 * loading and toasts a request-failed message unconditionally.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.text.TextUtils;
import android.widget.Toast;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.dordevel.yizhe.util.http.JsonResponseHandler;

class BankAtmJsonHandler extends JsonResponseHandler {
	final BankATMActivity activity;

	BankAtmJsonHandler(BankATMActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, JSONObject response) {
		super.onSuccess(statusCode, response);
		activity.tryDismissLoading();
		// A missing ret reads as 0, which counts as a failure.
		int ret = response.optInt("ret", 0);
		// optString gives an empty string when msg is absent, so the getString below only re-reads
		// it; if getString throws, msg keeps the optString value.
		String msg = response.optString("msg");
		try {
			msg = response.getString("msg");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Success needs both a photo list and a ret of 1; a null photoList falls through to the
		// message branches even when ret is 1.
		if (activity.photoList != null && ret == 1) {
			activity.tryDismissLoading();
			activity.showToast(Toast.LENGTH_SHORT, "提交成功，请耐心等待客服人员审核");

			activity.finish();
		} else if (!TextUtils.isEmpty(msg)) {
			activity.showToast(Toast.LENGTH_SHORT, msg);

		} else {
			// Reached with no message, for example a ret of 0, so the toast shows the code
			// instead.
			activity.showToast(Toast.LENGTH_SHORT, "提交错误，错误码：" + ret);
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		// Loading is dismissed before the parent handler runs, so it goes away on every reply.
		activity.tryDismissLoading();
		super.onSuccess(statusCode, headers, response);
		int ret = response.optInt("ret", 0);

		try {
			// The value is discarded; only the exception is logged.
			response.getString("msg");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (activity.photoList != null && ret == 1) {

			activity.showToast(Toast.LENGTH_SHORT, "提交成功，请耐心等待客服人员审核");
			activity.tryDismissLoading();
			activity.finish();
		}

	}

	@Override
	public void onRequestEnd() {
		super.onRequestEnd();

		activity.tryDismissLoading();
		activity.showToast(Toast.LENGTH_SHORT, "请求失败");
	}

}
