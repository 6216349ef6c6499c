/*
 * Holds dialog options: title, confirm and cancel text, and message, all starting null, plus
 * title, cancelable and cancel-button flags starting true.
 */
package com.dordevel.yizhe.view;

import android.content.Context;

public class ViewSettings {
	private Context context;

	public ViewSettings(Context context){
		this.context=context;
	}

	private String title=null;
    private String confirmText=null;
	private String cancelText=null;
	private String message=null;
	private boolean showTitle=true;
	private boolean cancelable=true;
	private boolean showCancel=true;
}
