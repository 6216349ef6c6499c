/*
 * Posts to /order/newbuy through BaseRequest and parses the reply into AlipayModel; because it is
 * a POST, the cache is skipped.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.AlipayModel;

public class AlipayOrderRequest extends BaseRequest<AlipayModel> {
	private String path = "/order/newbuy";

	@Override
	protected boolean isPost() {
		return true;
	}
	
	@Override
	public String getApiUrl() {
		return path;
	}
	
	@Override
	public Class<?> getModelClass() {
		return AlipayModel.class;
		
	}
	 
}
