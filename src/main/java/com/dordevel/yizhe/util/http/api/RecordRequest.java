/*
 * Declares a POST to /datum/record whose reply is parsed into IndicatorModel, with caching turned
 * off.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.IndicatorModel;

public class RecordRequest extends BaseRequest<IndicatorModel> {
	private String	apiUrl	= "/datum/record";

	@Override
	public String getApiUrl() {
		return apiUrl;
	}

	@Override
	public Class<?> getModelClass() {
		return IndicatorModel.class;
	}

	@Override
	protected boolean isPost() {
		return true;
	}

	@Override
	protected boolean needCache() {
		return false;
	}

}
