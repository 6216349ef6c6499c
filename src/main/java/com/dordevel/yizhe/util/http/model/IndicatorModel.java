package com.dordevel.yizhe.util.http.model;

import java.io.Serializable;
import java.util.ArrayList;

public class IndicatorModel extends BaseModel{
	/**
	 * ret	code SUCCESS = 0; NOUSER = 1; NOARGS = 2; INTERNALERROR = 3; NOCHANGE = 4;
	 * msg	string	
	 * charts	json	[{"name":"血红蛋白","tip":"","v":"10"
     */
	private final long serialVersionUID = 1L;
	public ArrayList<Indicator_Chart> charts;
	public ArrayList<Indicator_new_Message> msgs;
    public ArrayList<Indicator_Images> pics;
    public int pcount;
    public int tp;
	public static class Indicator_Chart implements Serializable{
		public String name;  // name	指标名称
		public String tip; // tip	指标提示
		public String lv; //低正常值
		public String hv; //高正常值
        public int id;// 指标ID
		public String unit;//指标单位1
		public int type;//隐性指标类型
		/**
		 * Chart values are whole numbers.
		 */
		public ArrayList<Integer> ys; //图表值数组
	}
    public static class Indicator_Images implements Serializable{
        public String name;  //图文名称
        public String date; //时间戳
        public String url; // url	图片地址
    }

    public static class Indicator_new_Message implements Serializable{
        public String name; //成员名称
        public String pic; //图片的绝对路径
        public String text; //信息
    }
}
