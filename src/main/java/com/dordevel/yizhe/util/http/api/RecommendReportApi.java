/*
 * Sets up a BaseRequest for the recommendation report endpoint, with caching turned on and
 * RecommendReportModel as its model class.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.RecommendReportModel;

/**
 * 推荐模块报告接口
 */
public class RecommendReportApi  extends BaseRequest<RecommendReportModel>{
	
	private static String URL = "/doctor/recommendreport";

	@Override
	protected boolean needCache() {
		return true;
	}

	@Override
	public String getApiUrl() {
		return RecommendReportApi.URL;
	}

	@Override
	public Class<?> getModelClass() {
		return RecommendReportModel.class;
	}

}
