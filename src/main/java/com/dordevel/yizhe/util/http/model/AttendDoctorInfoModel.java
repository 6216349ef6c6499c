/*
 * Response wrapping one object about a doctor's service to the current user: how many uses remain,
 * whether free calls and trials are enabled, and whether service is offered.
 */
package com.dordevel.yizhe.util.http.model;

import java.io.Serializable;

public class AttendDoctorInfoModel extends BaseModel {

	private static final long serialVersionUID = 1L;
	public	AttendDoctorInofData	data;
	public static class AttendDoctorInofData implements Serializable {
		private static final long serialVersionUID = 1L;
		public	int	surplus_time;		//剩余次数
		public	int	enable_call;           //是否启用免费机会 1:启用 0:未启用
		public	String	doctor_name;            //医生名字
		public	int	is_service;       //是否提供服务 1:提供服务
		public	int	enable_experience;           //是否启用体验机会 1:启用 0:未启用
	
	}
}
