/*
 * Doctor profile response: name, picture, star, level, labelled info sections, recommended
 * reading, a notice, count fields, price options, and experience and service state.
 */
package com.dordevel.yizhe.util.http.model;

import java.io.Serializable;
import java.util.ArrayList;

public class DoctorInfoModel extends BaseModel {
	private static final long serialVersionUID = 1L;
	public int tp;
	public String name;
	public String pic;
	public String star;
	public String level;
	public int flg;
	public ArrayList<Info> infos;
	
	/**
	 * One labelled profile section: a title, a department and a description.
	 */
	public static class Info implements Serializable {
		private static final long serialVersionUID = 1L;
		public String depmen;
		public String desc;  //描述
		public String title;
	}
	
	public ArrayList<ReadTuij> readlist;
	/**
	 * One recommended reading item with a title, content, an image and a target url.
	 */
	public static class ReadTuij implements Serializable {
		private static final long serialVersionUID = 1L;
		public String title;
		public String content;
		public String image;
		public String url;
	}
	
	public Notice notice;
	public int available_num;
	public int count;
	public int cur_num;
	/**
	 * Notice text together with a day string.
	 */
	public static class Notice implements Serializable {
		private static final long serialVersionUID = 1L;
		public String word;
		public String day;
	}
	
	public ArrayList<Price> prices;
	public int enable_experience;
	public int has_experience;
	public int left_time;
	public int service;
	
	/**
	 * One price option; type, length and price all stay strings, so any number conversion is left
	 * to callers.
	 */
	public static class Price implements Serializable {
		private static final long serialVersionUID = 1L;
		public String type;
		public String len;
		public String price;
	}
	
}
