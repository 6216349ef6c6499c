/*
 * Receives the result of the ask request for ContactlistFragment, and both outcomes hide the
 * fragment's loading indicator. Errors go to the fragment's error handler, while a non-null result
 * is stored on the fragment, cached and then shown.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.AskModel;

class AskCallback implements BaseRequest.LoadListener<AskModel> {
	AskCallback(ContactlistFragment fragment) {
		super();
		this.fragment=fragment;
	}

	final ContactlistFragment fragment;
	@Override
	public void onLoadStart() {
	  
	}

	@Override
	public void onLoadError(int pageflag, int errCode, String errMsg) {
		fragment.dismissLoading();
		fragment.handleError(errMsg, errCode);
	}

	@Override
	public void onLoaded(int pageflag, AskModel obj) {
		fragment.dismissLoading();
		// 刷新
		if (obj == null) {
			return;
		} else {
			fragment.askModel = obj;
			// The cache key joins a fixed prefix with the current user's id, so each account gets
			// its own cached entry.
			CacheStore.put("CONTACTLISTFRAGMENT" + ProfileHolder.getInstance().getAccount().getUserId(), obj);
			fragment.showAskData(obj);
		}

	}

}
