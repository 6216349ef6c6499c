/*
 * Posts to /order/queryAskDoctor and parses the reply into BankAtmModel; because it is a POST, it
 * never reads the cache.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.BankAtmModel;

public class QueryAskDoctorRequest extends BaseRequest<BankAtmModel> {

	@Override
	public String getApiUrl() {
		return "/order/queryAskDoctor";
	}
	
	@Override
	public Class<?> getModelClass() {
		return BankAtmModel.class;
	}

	@Override
	protected boolean isPost() {
		return true;
	}
}
