/*
 * Response listing case records, each with an id, a name, a result, hospital and doctor names and
 * a url, plus a tp flag for sharing.
 */
package com.dordevel.yizhe.util.http.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CaseListModel extends BaseModel{
	private static final long serialVersionUID = 1L;
	public int tp; //	0或者1	0:有权限分享 1:无权限
	public ArrayList<CaseInfo> list;
	public static class CaseInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		public int pid;
		public String name;
		public String result;
		public String hname;
		public String dname;
		public String url;
	}
}
