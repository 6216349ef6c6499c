/*
 * Closes the progress dialog after a successful join call and tells the user whether a request was
 * sent or the group was joined.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.ProgressDialog;
import android.widget.Toast;

class JoinSuccessRunnable implements Runnable{
	final GroupJoinRunnable joinTask;
	private final ProgressDialog dialog;
	JoinSuccessRunnable(GroupJoinRunnable joinTask,ProgressDialog dialog){
		this.joinTask=joinTask;
		this.dialog=dialog;
	}
	
	@Override
	public void run() {
		dialog.dismiss();
        if(joinTask.activity.group.isMembersOnly()){
            Toast.makeText(joinTask.activity, "发送请求成功，等待群主同意", Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(joinTask.activity, "加入群聊成功", Toast.LENGTH_SHORT).show();
        }
        // The add button is disabled in both cases so the join cannot be sent again.
        joinTask.activity.addButton.setEnabled(false);
	}
}
