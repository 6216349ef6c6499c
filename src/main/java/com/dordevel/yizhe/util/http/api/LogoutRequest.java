/*
 * Declares the logout call to /patient/logout. isPost returns false for it, and the reply is
 * parsed as a plain BaseModel.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.BaseModel;

/**
 * 注销
 * 
 * @ClassName: LogoutRequest
 * 
 */
public class LogoutRequest extends BaseRequest<BaseModel> {
	private static String	TAG		= LogoutRequest.class.getSimpleName();
	private static String	apiUrl	= "/patient/logout";

	@Override
	public String getApiUrl() {
		return apiUrl;
	}

	@Override
	public Class<?> getModelClass() {
		return BaseModel.class;
	}

	@Override
	protected boolean isPost() {
		return false;
	}

}
