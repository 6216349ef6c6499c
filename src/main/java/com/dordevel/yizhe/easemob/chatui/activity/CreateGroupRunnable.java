/*
 * Creates a private chat group from the contacts picked in PickContactsActivity and hands the
 * outcome to the UI thread. It builds a name from display names, asks the group manager to create
 * the group, opens the new chat, and posts CreateGroupSuccessRunnable or CreateGroupErrorRunnable,
 * both of which dismiss the picker's progress dialog.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.util.UserInfoCache;

import java.util.List;

class CreateGroupRunnable implements Runnable {
		@Override
		public void run() {
		    String groupName = "";
		    List selected = this.activity.getSelectedMembers();
		    
		    // 群名由前几位成员的显示名拼接而成
		    if (selected.size() == 2) {
		    	groupName = UserInfoCache.getInstance().getDisplayName((String)selected.get(0)) 
		    			+ ";" + UserInfoCache.getInstance().getDisplayName((String)selected.get(1))
		    			+ ";" + ProfileHolder.getInstance().getUser().get_name();
			}else if (selected.size() > 2) {
				groupName = UserInfoCache.getInstance().getDisplayName((String)selected.get(0)) 
		    			+ ";" + UserInfoCache.getInstance().getDisplayName((String)selected.get(1))
		    			+ ";" + UserInfoCache.getInstance().getDisplayName((String)selected.get(2))
		    			+ "...";
			}
		    
		    EMGroup group;
		    
		    String desc = "";
		    // Members are read from the picker again, so every selected username is sent, not only
		    // the ones used in the name.
		    String[] members = (String[])this.activity.getSelectedMembers().toArray(new String[0]);
		    
		    
		    try
		    {
		    	group = EMGroupManager.getInstance().createPrivateGroup(groupName, desc, members, true);
		    	String groupId = group.getGroupId();
		    	// The chat is opened from this thread before the success runnable is posted.
		    	ChatActivity.startChat(this.activity, false, groupId);
		    	 this.activity.runOnUiThread(new CreateGroupSuccessRunnable(this));
		    }
		    catch (EaseMobException localException)
		    {
		      // The error runnable receives the exception so it can show its message.
		      this.activity.runOnUiThread(new CreateGroupErrorRunnable(this, localException));
		    }
		  }
	final PickContactsActivity activity;
	CreateGroupRunnable(PickContactsActivity paramPickContactsActivity) {
		this.activity = paramPickContactsActivity;
	}
}
