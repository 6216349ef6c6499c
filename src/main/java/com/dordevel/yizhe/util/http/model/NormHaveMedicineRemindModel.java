/*
 * Response listing medication reminders. Each entry holds an id, a name, a schedule string, a
 * check time, a type and a note. It also holds a SlideView that Jackson skips, so the view is only
 * set in memory.
 */
package com.dordevel.yizhe.util.http.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.dordevel.yizhe.view.SlideView;

import java.io.Serializable;
import java.util.ArrayList;

public class NormHaveMedicineRemindModel  extends BaseModel {
	private static final long serialVersionUID = 1L;
	public ArrayList<HaveMedicineRemind> list;
	public static class HaveMedicineRemind implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 "id": "1", //服药id
		 "name": "ddd",//服药名称
		 "time": "0|5|6", //服药周期
		 "type": 1,//1:提醒未吃药 2:忘记未吃药 3:停药 4:已吃药
		 "check_time": //用药提醒最后一次查看的时间
		 */

		public int id;
		public String name;
		public String time;
		public int check_time;
		public int type;
		@JsonIgnore
		public SlideView slideView;
		public String note;
	}

}
