/*
 * Submit handler: it copies the contentEdit text into the activity's uploadKey, then either shows
 * a long toast asking for a modification reason, when that text is empty, or calls startUpload.
 */
package com.dordevel.yizhe.mine;

import android.view.View;
import android.widget.Toast;

import com.dordevel.yizhe.util.StringUtils;

class RequestAuthSubmitListener implements View.OnClickListener{
	
	final RequestAuthenticationActivity activity;
	
	RequestAuthSubmitListener(final RequestAuthenticationActivity paramRequestAuthenticationActivity)
	{
		this.activity = paramRequestAuthenticationActivity;
	}
	
	@Override
	public void onClick(View arg0)
	{
		// uploadKey is written before the emptiness check, so even an empty entry replaces the
		// earlier value.
		activity.uploadKey = activity.contentEdit.getText().toString();
		if (StringUtils.isEmpty(this.activity.uploadKey))
		{
			Toast.makeText(this.activity.getApplicationContext(), "请先输入修改理由！", 1).show();
			
			
		}else{
			this.activity.startUpload();
		}
		
	
		
		
	}
}
