/*
 * Posts to /patient/eachShortDinfo and parses the reply into AttendDoctorInfoModel; because it is
 * a POST, it never reads the cache.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.AttendDoctorInfoModel;

public class AttendDoctorInfoRequest extends BaseRequest<AttendDoctorInfoModel> {

	@Override
	public String getApiUrl() {
		return "/patient/eachShortDinfo";
	}

	@Override
	public Class<?> getModelClass() {
		return AttendDoctorInfoModel.class;
	}

	@Override
	protected boolean isPost() {
		return true;
	}
}
