/*
 * Declares a POST to /patient/delmedicalmsg, taking both its model class and caching behaviour
 * unchanged from BaseRequest.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.BaseModel;

public class DelMedicalMsgRequest extends BaseRequest<BaseModel> {

	@Override
	public String getApiUrl() {
		return "/patient/delmedicalmsg";
	}

	@Override
	public Class<?> getModelClass() {
		return super.getModelClass();
	}

	@Override
	protected boolean isPost() {
		return true;
	}
}
