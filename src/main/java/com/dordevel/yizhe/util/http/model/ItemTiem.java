/*
 * Model pairing a flag and a time string with a SlideView that Jackson skips, so the view exists
 * only in memory.
 */
package com.dordevel.yizhe.util.http.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.dordevel.yizhe.view.SlideView;

public class ItemTiem extends BaseModel {

	private static final long serialVersionUID = 1L;
	
    public Boolean flg;
	public String time;
	
	@JsonIgnore
	public SlideView slideView;
}
