/*
 * Response with groups of indicator readings, each reading being a name, a time and a value, plus
 * review time strings and review records that reuse PatientCaseShowModel.PatientCaseData.
 */
package com.dordevel.yizhe.util.http.model;

import java.io.Serializable;
import java.util.ArrayList;

public class NormNormIndexModel  extends BaseModel {
	private static final long serialVersionUID = 1L;
	public ArrayList<ArrayList<NormNorm>> list;
	public ArrayList<String> review_time;
	public ArrayList<PatientCaseShowModel.PatientCaseData> review_record;
	public static class NormNorm implements Serializable {
		private static final long serialVersionUID = 1L;
		public String index_name;
		public long time;
		public String value;

	}

}
