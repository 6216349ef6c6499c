package com.dordevel.yizhe.util.http.model;

/**
 * The payment parameters arrive as one string.
 */
public class AlipayGetCodeModel extends BaseModel{
	public String params;  //params	string	参数
}
