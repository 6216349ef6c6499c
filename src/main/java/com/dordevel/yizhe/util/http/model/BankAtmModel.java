package com.dordevel.yizhe.util.http.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BankAtmModel extends BaseModel{

	/**
	 * Note -1, not 0, means withdrawal is off.
	 */
	public int tp; //int	收入提现开关 1 开启 -1不开启
	public ArrayList<AtmData> data;

	public static class AtmData implements Serializable {
		public String id;    //	string	银行ID
		public String name;   //	string	银行名称
		public String level;    //	string	提现金额系数

	}
}
