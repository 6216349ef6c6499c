/*
 * Performs the group join request, then hands the outcome to the UI thread through
 * JoinSuccessRunnable or JoinFailRunnable. Both of these also dismiss the progress dialog.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.ProgressDialog;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

//加入群聊的线程
class GroupJoinRunnable implements  Runnable{
	private final ProgressDialog dialog;
	final GroupSimpleDetailActivity activity;
	
	GroupJoinRunnable(GroupSimpleDetailActivity activity,ProgressDialog dialog){
		this.activity=activity;
		this.dialog=dialog;
	}
	
	@Override
	public void run() {
		try {
            //如果是membersOnly的群，需要申请加入，不能直接join
            if(activity.group.isMembersOnly()){
                // A members-only group only receives an application with a fixed request message,
                // so success here means the request was sent, not that the user joined.
                EMGroupManager.getInstance().applyJoinToGroup(activity.groupId, "求加入");
            }else{
                EMGroupManager.getInstance().joinGroup(activity.groupId);
            }
            activity.runOnUiThread(new JoinSuccessRunnable(this,dialog));
        } catch (final EaseMobException e) {
            e.printStackTrace();
             activity.runOnUiThread(new JoinFailRunnable(this,dialog,e));
             
        }
	}
	
}
