/*
 * Shared base for the response models, giving ret and msg, plus first and last item hooks that
 * return null unless a subclass overrides them.
 */
package com.dordevel.yizhe.util.http.model;

import java.io.Serializable;

public class BaseModel implements Serializable {
	private static final long serialVersionUID = 1L;
	public String msg;
	public int ret;
    public ShowItemIfo getFirstItem(){
    	return null;
    }
    public ShowItemIfo getLastItem(){
    	return null;
    }
}
