/*
 * Runs on the UI thread after a failed group join, closing the progress dialog and showing a short
 * toast with the exception's message.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.easemob.exceptions.EaseMobException;

class JoinFailRunnable implements Runnable {
	final GroupJoinRunnable joinTask;
	private final ProgressDialog dialog;
	/**
	 * Exception from the join call; only its message is shown.
	 */
	private final EaseMobException error;
	JoinFailRunnable(GroupJoinRunnable joinTask,ProgressDialog dialog,EaseMobException error){
		this.joinTask=joinTask;
		this.dialog=dialog;
		this.error=error;
	}
	
	@Override
	public void run() {
		dialog.dismiss();
        Toast.makeText(joinTask.activity, "加入群聊失败：" + error.getMessage(), Toast.LENGTH_SHORT).show();
	}
}
