/*
 * Holds a pics list of case entries plus an integer tp; every entry field, including both time
 * fields, is kept as a String.
 */
package com.dordevel.yizhe.util.http.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PatientCaseShowModel extends BaseModel {
	public ArrayList<PatientCaseData> pics;
	public int tp;

	public static class PatientCaseData implements Serializable {
		private static final long serialVersionUID = 1L;
		public String add_time;
		public String id;
		public String text;
		public String time;
		public String url;
		public String video_url;

	}
}
