/*
 * Load listener for RecordFragment's first indicator request. A failure or a null result closes
 * the loading dialog. A non-null result is stored on the fragment and cached under a key built
 * from selectedChartId and the user id. recordHandler then gets message 1 at once and message 3
 * through FirstIndicatorRefreshTask 500 ms later.
 */
package com.dordevel.yizhe.fragment;

import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.util.DebugLog;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.IndicatorModel;

class FirstIndicatorCallback implements BaseRequest.LoadListener<IndicatorModel> {

	final RecordFragment fragment;

	FirstIndicatorCallback (RecordFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onLoadStart() {
		
	}

	@Override
	public void onLoadError(int pageflag, int errCode, String errMsg) {
		fragment.dismissLoadingDialog();
		fragment.showError(errMsg, errCode);
	}

	@Override
	public void onLoaded(int pageflag, IndicatorModel obj) {
		// 这儿存变量------
		if (obj == null) {
			fragment.dismissLoadingDialog();
		} else {
			DebugLog.errorThrowable("fange", "第一次下啦数据得到不为null的数据～～～"
					+ fragment.selectedChartId, null);
			fragment.indicatorModel = obj;
			// The key changes with both chart and user, so each chart of each user has its own
			// cache entry.
			CacheStore.put(
					"CACHE.FIRST.LOAD.KEY"
							+ fragment.selectedChartId
							+ ProfileHolder.getInstance().getLoginUser()
									.getUserId(), obj);
			fragment.recordHandler.sendEmptyMessage(1);
			fragment.recordHandler.postDelayed(new FirstIndicatorRefreshTask(this), 500);
		}
	}
}
