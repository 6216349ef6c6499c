/*
 * Carries a params object of string values such as prepayid, partnerid, timestamp, noncestr, sign,
 * appid and packages; timestamp is kept as a string.
 */
package com.dordevel.yizhe.util.http.model;

import java.io.Serializable;

public class WchatPayModel extends BaseModel {
	
	public WChatData params;
	public static class WChatData implements Serializable{
		private static final long serialVersionUID = 1L;
		public String prepayid;
		public String partnerid;
		public String timestamp;
		public String noncestr;
		public String sign;
		
		public String appid;
		public String packages;
	}

}
