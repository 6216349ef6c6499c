package com.dordevel.yizhe.util.http.model;

import java.io.Serializable;
import java.util.ArrayList;

public class DynamicIndexModel extends BaseModel{
	private static final long serialVersionUID = 1L;
	/**
	 * 1 means success; data1 and data3 are single objects, data2 is a list.
	 */
	public int tp; //1 成功
	public DynamicIndexitem data1;
	public ArrayList<DynamicIndexitem2> data2;
	public DynamicIndexitem3 data3;
	
	public static class DynamicIndexitem implements Serializable{
		private static final long serialVersionUID = 1L;
		/**
		 * pid	int	病历ID
		 * name	string	病历名称
		 * hp	string	病历备注
		 * doc	string	诊断结果
		 */
		public int pid;
		public String name;
		public String hp;
		public String doc;
		public String pic;
		public int tid;
		public String result;
		public String status;
		public ArrayList<String> pics;
		public ArrayList<String> dids;
        
	}
	public static class DynamicIndexitem2 implements Serializable{
		private static final long serialVersionUID = 1L;
		/**
		 * info	string	资讯摘要
		 * pic	string	资讯缩略图
		 * time	string	发布时间
		 */
		public String url;
		public String info;
		public String pic;
		public String time;
        public String name;
		/**
		 * Codes as given: 0 info, 1 news, 2 forum and video.
		 */
		public int type;//0 资讯,1 新闻, 2论坛, 2 视屏
        /**
         * 1 means the item has a video.
         */
        public int flg;// 是否有视频 1:有 0 无
		
	}
	public static class DynamicIndexitem3 implements Serializable {
		private static final long serialVersionUID = 1L;
		
		/**
		 * Counts come as strings; parse them before doing arithmetic.
		 */
		public String patient_num;           //（患者数）
		
		public int	is_service_flag;		//是否开启服务
		
		public String hospital_name;         //（科室名称）
		
		public String doctor_id;        //（医生id）
		
		public String remain_patient_num;       //（剩余患者数）
		
		public String 	doctor_head;   //（医生头像）
		
		public String doctor_name;      //（医生名称）
		
		/**
		 * 0 blocks incoming calls and 1 allows them.
		 */
		public int 	 is_called_flag;       //（是否允许电话打入 0:禁用电话 1:可呼入电话）
		
	}
}
