/*
 * Response carrying a single id string beside ret and msg.
 */
package com.dordevel.yizhe.util.http.model;

public class NormAddDrugRemindModel  extends BaseModel {
	private static final long serialVersionUID = 1L;
	public	String	id;
}
