/*
 * Response with a tp value and a data object holding feed entries and picture links. Each entry
 * carries an id, a source, time and date strings, text, a picture and a url. Each picture link
 * pairs an image url with its target link.
 */
package com.dordevel.yizhe.util.http.model;

import java.io.Serializable;
import java.util.ArrayList;

public class NewDynamicModel   extends BaseModel{
	private static final long serialVersionUID = 1L;

	public  NewDynamicModel() {
		
	}

	/**
	 * ret	code SUCCESS = 0; NOUSER = 1; NOARGS = 2; INTERNALERROR = 3; NOCHANGE = 4;
	 * msg	string	
     */
	public int tp;
	public Dynamic data;

	/**
	 * Dynamic is declared without static, so each instance belongs to an enclosing
	 * NewDynamicModel.
	 */
	public class  Dynamic implements Serializable{
		private static final long serialVersionUID = 1L;
		public ArrayList<DynamicInfo> list;
		public ArrayList<PicsData> img;
	}

    public static class DynamicInfo implements Serializable {
		private static final long serialVersionUID = 1L;

        public int mid;
		public String source;
        public String time;
        public String info;
        public String pic;
        public String date;
        public String url;
    }

    public static class PicsData implements Serializable{
        private static final long serialVersionUID = 1L;
        public String url;
        public String link;
    }

}
