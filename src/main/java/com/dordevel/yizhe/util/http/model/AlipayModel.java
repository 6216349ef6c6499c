/*
 * Response holding one order string beside ret and msg.
 */
package com.dordevel.yizhe.util.http.model;

public class AlipayModel extends BaseModel{
	public String order;  //订单 
}
