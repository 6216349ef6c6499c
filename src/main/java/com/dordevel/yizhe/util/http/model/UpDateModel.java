/*
 * Flat response of title, info, url and ver strings with integer size and us.
 */
package com.dordevel.yizhe.util.http.model;

public class UpDateModel extends BaseModel {
    private static final long serialVersionUID = 1L;
    
    public String title;
	public String info;
	public int size;
	public String url;
	public int us;
	public String ver;

}
