package com.dordevel.yizhe.util.http.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AllOrderModel extends BaseModel {
	private static final long serialVersionUID = 1L;
	public int tp;
	public ArrayList<PateintOrder> docs;
	/**
	 * Holds one order row of the list in docs.
	 */
	public static class PateintOrder implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * ostatus	string	订单状态 待支付，接诊中，诊断提交，已结束
		 * otitle	string	订单名称
		 * ostart	string	开始时间
		 * oend	string	结束时间
		 * oprice	float	价格
		 * pname	string	病人姓名
		 * pheader	string	病人头像
		 * dname	string	医生姓名
		 * dheader	string	医生头像
		 */
		public int oid;
		public String ostatus;
		public String otitle;
		public String ostart;
		public String oend;
		/**
		 * Price is a float here, not a string.
		 */
		public float oprice;
		public String pname;
		public String pheader;
		public String dname;
		public String dheader;
		public String dhosptal;
		public String dlevel;
		public String pay_time;
		public String pstatus;
		public String presult;
		/**
		 * Not listed in the field notes above; it starts false on every new row.
		 */
		public boolean flg = false;
	}
}
