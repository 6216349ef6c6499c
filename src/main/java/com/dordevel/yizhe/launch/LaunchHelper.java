/*
 * Keeps a Context for launch work; the shared static flag starts false.
 */
package com.dordevel.yizhe.launch;

import android.content.Context;

public class LaunchHelper {
	Context context;
	static boolean initialized=false;
	public LaunchHelper(Context context) {
		this.context = context ;
	
	}
	

}
