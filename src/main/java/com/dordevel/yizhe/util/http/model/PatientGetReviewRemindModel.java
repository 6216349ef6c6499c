/*
 * Holds a list of reminder entries, each with an int id, a note, a time string and an integer
 * check_time.
 */
package com.dordevel.yizhe.util.http.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.dordevel.yizhe.view.SlideView;

import java.io.Serializable;
import java.util.ArrayList;

public class PatientGetReviewRemindModel extends BaseModel implements
		Serializable {
	private static final long serialVersionUID = 1L;
	public ArrayList<GetReviewRemindData> list;

	public static class GetReviewRemindData implements Serializable {
		private static final long serialVersionUID = 1L;
		public int id;
		public String note;
		public String time;
		public int check_time;
		/**
		 * JsonIgnore keeps this field out of JSON binding, so it is never filled from the response
		 * and stays null until code assigns a SlideView to the entry.
		 */
		@JsonIgnore
		public SlideView slideView = null;
	}
}
