/*
 * Describes a POST request to the patient orders endpoint whose reply is mapped to AllOrderModel,
 * with needCache returning false.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.AllOrderModel;

public class PatientOrdersQuery extends BaseRequest<AllOrderModel>
{
	private static String url = "/patient/orders";

	public String getApiUrl()
	{
		return url;
	}

	public Class<?> getModelClass()
	{
		return AllOrderModel.class;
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
