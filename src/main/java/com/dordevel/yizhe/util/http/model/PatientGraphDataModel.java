/*
 * Mirrors nested chart data: the top level has a names list, a tp string and one IndexGraphData
 * under list. IndexGraphData holds float max and min, hv, lv, step and units strings, an int point
 * and the chars list of ChartData. Each ChartData pairs d and an int time with a VData holding two
 * string lists, v1 and v2.
 */
package com.dordevel.yizhe.util.http.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PatientGraphDataModel extends BaseModel implements Serializable {
	private static final long serialVersionUID = 1L;
	public ArrayList<String> names;
	public String tp;
	public IndexGraphData list;

	public static class IndexGraphData implements Serializable {
		private static final long serialVersionUID = 1L;
		public ArrayList<ChartData> chars;
		public String hv;
		public String lv;
		public float max;
		public float min;
		public int point;
		public String step;
		public String units;
	}

	public static class ChartData implements Serializable {
		private static final long serialVersionUID = 1L;
		public String d;
		public int time;
		public VData v;
	}

	public static class VData implements Serializable {
		private static final long serialVersionUID = 1L;
		public ArrayList<String> v1;
		public ArrayList<String> v2;
	}
}
