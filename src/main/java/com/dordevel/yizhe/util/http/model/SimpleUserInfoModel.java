/*
 * Wraps a data list whose element type is SpecialUserInfo, not SimpleUserInfo.
 */
package com.dordevel.yizhe.util.http.model;

import java.util.List;

public class SimpleUserInfoModel extends BaseModel {

	private static final long serialVersionUID = 2981602377570433978L;

	private static final String TAG = SimpleUserInfoModel.class.getSimpleName();
	
	public List<SpecialUserInfo> data;
	
}
