/*
 * Describes one parent record, with id, name, unit, display text fields and a roll length,
 * together with its children list of named records.
 */
package com.dordevel.yizhe.util.http.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PatientRecordAddDataListModel extends BaseModel implements
		Serializable {
	private static final long serialVersionUID = 1L;
	public int parent_id;
	public int show_type;
	public String desc_top;
	public String roll_desc_top;
	public int roll_len;
	public ArrayList<com.dordevel.yizhe.util.http.model.PatientRecordAddDataListModel.ChildenDataRecord> children;
	public String parent_name;
	public String unit;

	public static class ChildenDataRecord implements Serializable {
		private static final long serialVersionUID = 1L;
		public String name;
		/**
		 * vnames and values start as empty strings so they are non-null unless the response
		 * supplies null; the other child fields default to null.
		 */
		public String vnames = "";
		public String values = "";
		public String hv;
		public String lv;
		public String default_value;
		public String space;

	}

}
