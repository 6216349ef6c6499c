/*
 * Declares a POST to /case/changecase with a plain BaseModel reply, leaving caching to
 * BaseRequest's default.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.BaseModel;

public class ChangeCaseRequest extends BaseRequest<BaseModel> {
	@Override
	public String getApiUrl() {
		return "/case/changecase";
	}

	@Override
	public Class<?> getModelClass() {
		return BaseModel.class;
	}

	@Override
	protected boolean isPost() {
		return true;
	}
}
