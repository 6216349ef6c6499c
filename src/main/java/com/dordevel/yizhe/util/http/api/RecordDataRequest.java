/*
 * Declares a POST to /datum/record_data whose reply is parsed into IndicatorXDataModel. Unlike the
 * static paths elsewhere, apiUrl here is a per-instance field.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.IndicatorXDataModel;

public class RecordDataRequest extends BaseRequest<IndicatorXDataModel> {
	private String	apiUrl	= "/datum/record_data";

	@Override
	public String getApiUrl() {
		return apiUrl;
	}

	@Override
	public Class<?> getModelClass() {
		return IndicatorXDataModel.class;
	}

	@Override
	protected boolean isPost() {
		return true;
	}

}
