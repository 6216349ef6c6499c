/*
 * Holds a list of entries, each with an int type and name, logo, help_url and notice strings, plus
 * top-level img_url and url strings.
 */
package com.dordevel.yizhe.util.http.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PatientIdexNormListModel extends BaseModel implements Serializable {
	private static final long serialVersionUID = 1L;
	public ArrayList<IndexNormListData> list;
	public String img_url;
	public String url;

	public static class IndexNormListData implements Serializable {
		private static final long serialVersionUID = 1L;
		public int type;
		public String name;
		public String logo;
		public String help_url;
		public String notice;
	}
}
