/*
 * Response holding one infos object with a title and a description.
 */
package com.dordevel.yizhe.util.http.model;

public class HInfoModel extends BaseModel {
	private static final long serialVersionUID = 1L;
	public mInfos infos;
	
	public static class mInfos{
		public String desc;
		public String title;
	}
}
