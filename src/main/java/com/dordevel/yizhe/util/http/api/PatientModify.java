/*
 * Describes a POST request to the patient modify endpoint whose reply is read as BaseModel, with
 * caching turned off.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.BaseModel;

public class PatientModify extends BaseRequest<BaseModel>
{
	private static String url = "/patient/modify";

	public String getApiUrl()
	{
		return url;
	}

	public Class<?> getModelClass()
	{
		return BaseModel.class;
	}

	protected boolean isPost()
	{
		return true;
	}

	protected boolean needCache()
	{
		return false;
	}
}
