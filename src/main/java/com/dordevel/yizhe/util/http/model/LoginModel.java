/*
 * Login response carrying tp, pid, uid, token, rftoken and hxpassword, all as strings.
 */
package com.dordevel.yizhe.util.http.model;

public class LoginModel extends BaseModel {

	public	String	tp;
	public  String  pid;
	/**
	 * 用户id
	 */
	public  String  uid;
	/**
	 * 登录凭证
	 */
	public  String  token;
	public  String  rftoken;

	public  String hxpassword;

}
