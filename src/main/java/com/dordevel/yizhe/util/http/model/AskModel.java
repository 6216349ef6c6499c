/*
 * Response describing one followed person (id, info, face, image) and the doctors serving them,
 * each with a name, an avatar, service state and a remaining consultation count.
 */
package com.dordevel.yizhe.util.http.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AskModel  extends BaseModel{
	private static final long serialVersionUID = 1L;
	public int tp;
	public int pid;
	public String pinfo;
	public String face;
	public WenYiImageInfo img;
	public ArrayList<AskInfo> docs;

	public static class AskInfo implements Serializable {
		public int enable_experience;
		public int callstatus;
		/**
		 * 服务医生信息
		 */
		private static final long serialVersionUID = 1L;
		public String name;
		public String info;
		public String jon;
		public String time;// 服务状态描述
		public int left_time;//剩余次数，为-1表时免费咨询
		public int did;
		public int service;// 1:正在服务该随访人 0:未服务
		public int is_general;//0: 专病咨询，1:普通咨询
		public String url;//头像
	}

	/**
	 * A picture paired with the link it opens.
	 */
	public static class WenYiImageInfo implements Serializable {
		public String url;
		public String link;
	}

}
