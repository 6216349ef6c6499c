/*
 * Declares a POST to /datum/record_readed, keeping BaseRequest's model class and caching defaults.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.BaseModel;

public class RecordReadedRequest extends BaseRequest<BaseModel> {
	private String	apiUrl	= "/datum/record_readed";

	@Override
	public String getApiUrl() {
		return apiUrl;
	}

	@Override
	protected boolean isPost() {
		return true;
	}

}
