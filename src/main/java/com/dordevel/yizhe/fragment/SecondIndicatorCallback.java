/*
 * Load listener for RecordFragment's second indicator request, where both outcomes close the
 * loading dialog. A non-null result is stored in indicatorXDataModel, cached per chart and user,
 * and then loadXData runs for the selected chart.
 */
package com.dordevel.yizhe.fragment;

import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.util.DebugLog;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.IndicatorXDataModel;

class SecondIndicatorCallback implements BaseRequest.LoadListener<IndicatorXDataModel> {

	final RecordFragment fragment;
	SecondIndicatorCallback (RecordFragment fragment){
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
	public void onLoaded(int pageflag, IndicatorXDataModel obj) {
		fragment.dismissLoadingDialog();
		DebugLog.infoThrowable("fangelove", "关闭进度条...load Two()~~~~~~~monitor_flag:"+fragment.selectedChartId, null);
		if (obj != null) {
			DebugLog.errorThrowable("fange", "第2次下啦数据得到不为null的数据～～～"
					+ fragment.selectedChartId, null);
			fragment.indicatorXDataModel = obj;

			// ---这儿存变量----
			if (fragment.selectedChartId == 0) {
				CacheStore
						.put("CACHE.TWO.LOAD.KEY1"
								+ ProfileHolder.getInstance().getLoginUser()
										.getUserId(), obj);
			} else {
				CacheStore
						.put("CACHE.TWO.LOAD.KEY"
								+ fragment.selectedChartId
								+ ProfileHolder.getInstance().getLoginUser()
										.getUserId(), obj);
			}
			// Runs only after indicatorXDataModel has been set and cached.
			fragment.loadXData(fragment.selectedChartId);
		}
	}
}
