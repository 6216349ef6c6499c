/*
 * Completes a case switch chosen in CaseBookActivity: once the request answers, it writes the
 * chosen case's pid into the token, saves it and closes the screen with the stop/top_bottom
 * animation.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.login.auth.Token;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.BaseModel;
import com.dordevel.yizhe.base.R;

class CaseBookSwitchCallback implements BaseRequest.LoadListener<BaseModel> {

	final CaseBookActivity activity;

	private final Token caseSwitcher;
	/**
	 * Position in activity.caseList.list of the case being switched to.
	 */
	private final int caseIndex;

	CaseBookSwitchCallback(CaseBookActivity activity, Token caseSwitcher, int caseIndex) {
		super();
		this.activity = activity;
		this.caseSwitcher = caseSwitcher;
		this.caseIndex = caseIndex;
	}

	@Override
	public void onLoadStart() {
	}

	@Override
	public void onLoadError(int pageflag, int errCode, String errMsg) {
		activity.tryDismissLoading();
		activity.showError(errMsg, errCode);
	}

	@Override
	public void onLoaded(int pageflag, BaseModel obj) {
		activity.tryDismissLoading();
		// A null response leaves the token untouched and asks the user to retry.
		if (obj == null) {
			activity.showToast(0, "病例切换失败，请重试");
		} else {
			caseSwitcher.setPid(activity.caseList.list.get(caseIndex).pid + "");
			caseSwitcher.saveToken(activity);
			activity.finish();
			activity.overridePendingTransition(R.anim.stop, R.anim.top_bottom);
		}
	}
}
