package com.dordevel.yizhe.util.http.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * tp is 1 only when the current user owns this record.
 */
public class CaseInfoModel extends BaseModel{
	private static final long serialVersionUID = 1L;/**
	 * ret	code
	 * msg	string
	 * tp	int	自己是否是这个病历的主人  0:不是 1:是
	 * did	int	医生ID
	 * dheader	string	医生头像
	 * dname	string	医生名称
	 * djob	string	医生级别
	 * hospital	string	医院名称
	 * tid	int	病历ID
	 * tname	string	病历名称
	 * result	string	诊断结果
	 * face	string	是否存在病史
	 * ph	string	既往病史
	 * pallergic	string	系统过敏源
	 * pstatus	string	自身状态
	 * pname	string	姓名
	 * pw	string	微信号码
	 * pblood	int	血型 1:A+ 2:A- 3:B+ 4:B- 5:O+ 6:O- 7:AB+ 8:AB-
	 * ch	
			[
			"time": "时间戳", //时间戳
			"name": "" //病历名称
			]
	 */
	public int tp;
	public int did;
	public String dheader;
	public String dname;
	public String djob;
	public String hospital;
	public int tid;
	public String tname;
	public String result;
	public String ph;
	public String pallergic;
	public String pstatus;
	public String pname;
	public String pw;
	/**
	 * Code order is A+, A-, B+, B-..., unlike JPatientInfo.blood, which runs A+, B+, AB+, O+
	 * first.
	 */
	public int pblood;
	public String face;
	public ArrayList<PatientModel> ch;
	public static class PatientModel implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Timestamp held as an int.
		 */
		public int time;
		public String name;
	}
}
