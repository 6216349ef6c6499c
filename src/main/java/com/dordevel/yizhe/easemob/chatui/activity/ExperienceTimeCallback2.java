/*
 * Handles the experience-time request for ContactlistFragment. Errors show their message as a
 * toast, hide loading and go to the fragment's error handler; a response with ret 1 passes
 * left_time to updateLeftTime.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.text.TextUtils;

import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.ExperiencetimeModel;
import com.dordevel.yizhe.widget.ToastUtil;

class ExperienceTimeCallback2 implements BaseRequest.LoadListener<ExperiencetimeModel> {
	ExperienceTimeCallback2(ContactlistFragment fragment) {
		super();
		this.fragment=fragment;
	}
	final ContactlistFragment fragment;
	/**
	 * A null or empty message produces no toast, so callers can pass server text without checking
	 * it.
	 */
	private void showMessage(String errMsg) {
		if (!TextUtils.isEmpty(errMsg)) {
			ToastUtil.showDefaultToast(fragment.getActivity(), errMsg);
		}
	}

	@Override
	public void onLoadStart() {
	}

	@Override
	public void onLoadError(int pageflag, int errCode, String errMsg) {
		showMessage(errMsg);
		fragment.dismissLoading();
		fragment.handleError(errMsg, errCode);
	}

	@Override
	public void onLoaded(int pageflag, ExperiencetimeModel obj) {
		// A null response is ignored, and any ret other than 1 only shows obj.msg.
		if (obj != null) {
			if (obj.ret != 1) {
				showMessage(obj.msg);
			} else {
				fragment.updateLeftTime(obj.left_time);				
			}
		}
	}

}
