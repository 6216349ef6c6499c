package com.dordevel.yizhe.util.http.model;

import java.io.Serializable;
import java.util.ArrayList;

public class DynamicModel  extends BaseModel{
	/**
	 * ret	code SUCCESS = 0; NOUSER = 1; NOARGS = 2; INTERNALERROR = 3; NOCHANGE = 4;
	 * msg	string	
     */
	private static final long serialVersionUID = 1L;
    public int tp;
	public ArrayList<DynamicInfo> list;
	public ArrayList<PicsData> img;
    /**
     * This PicsData carries only an id; NewDynamicModel.PicsData carries a url and a link instead.
     */
    public static class PicsData implements Serializable{
        private static final long serialVersionUID = 1L;
        /**
         * id	int	动态ID
         */
        public int id;
    }

    public static class DynamicInfo implements Serializable{

        private static final long serialVersionUID = 1L;
        /**
         * mid	int	动态ID
         * job	string	动态类型
         * time	string	时间戳 
         * info	string	动态信息
         */
        public int mid;
        public String job;
        /**
         * Timestamp kept as a string.
         */
        public String time;
        public String info;
        public String date;
        public String url;
        public String pic;
    }
}
