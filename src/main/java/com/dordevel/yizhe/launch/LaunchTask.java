/*
 * Runnable that keeps the splash screen up for about 2.5 seconds and then calls onSplashPicDone.
 * If the chat account is not logged in, it just sleeps. Otherwise it uses that time to prepare the
 * session, load groups and conversations, and build the contact map from the server's user names
 * plus two fixed entries. It stores that map in memory and in the database, then fetches groups
 * from the server. If fetching contact names fails, it hands over to postDelayedStart(4000, 2)
 * instead of finishing the splash. Other exceptions are printed, and the splash still ends.
 */
package com.dordevel.yizhe.launch;

import android.util.Log;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.dordevel.yizhe.easemob.chatui.ChatAccount;
import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.easemob.chatui.db.UserDao;
import com.dordevel.yizhe.easemob.chatui.domain.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class LaunchTask implements Runnable {
	final SplashActivity activity;
	LaunchTask(SplashActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		if (!ChatAccount.getInstance().isLoggedIn()) {
			// 延迟2.5秒
			try {
				// An interruption is swallowed, so onSplashPicDone still runs, possibly early.
				Thread.sleep(2500);
			} catch (InterruptedException e) {
			}
			
			activity.onSplashPicDone();
		} else {			
	    		ChatAccount.getInstance().prepareSession();
	    		
	    		// Marks when the preload starts, so the total splash time stays near 2500 ms
	    		// however long loading takes.
	    		long start = System.currentTimeMillis();
	    		try {
	    			//加载所有的群组
					EMGroupManager.getInstance().loadAllGroups();
					//加载所有聊天记录
		    		EMChatManager.getInstance().loadAllConversations();
		    		
		    		List<String> usernames;
					try {
						usernames = EMContactManager.getInstance().getContactUserNames();
					} catch (Exception e) {
						e.printStackTrace();
						// Returns without calling onSplashPicDone; the delayed start with code 2
						// takes over.
						activity.postDelayedStart(4000, 2);
						return;
					}
		    		EMLog.d("roster", "contacts size: " + usernames.size());
	    			Map<String, User> userlist = new HashMap<String, User>();
	    			// Each contact name becomes a bare User keyed by that name; a duplicate name
	    			// keeps only one entry.
	    			for (String username : usernames) {
	    				User user = new User();
	    				user.setUsername(username);
	    				userlist.put(username, user);
	    			}
	    			// 添加user"申请与通知"
					User newFriends = new User();
					// Fixed list entries use the keys "item_new_friends" and "item_groups" with
					// empty headers, stored alongside real contacts in the same map.
					newFriends.setUsername("item_new_friends");
					String strChat = "申请与通知";
					newFriends.setNick(strChat);

					newFriends.setHeader("");
					userlist.put("item_new_friends", newFriends);
					// 添加"群聊"
					User groupUser = new User();
					String strGroup = "群聊";
					groupUser.setUsername("item_groups");
					groupUser.setNick(strGroup);
					
					groupUser.setHeader("");
					userlist.put("item_groups", groupUser);
		    		// 存入内存
					DemoApplication.getInstance().setContactList(userlist);
					// 存入db
					UserDao dao = new UserDao(activity);
					// The same map feeds both memory and the database, so both hold the two fixed
					// entries.
					List<User> users = new ArrayList<User>(userlist.values());
					dao.saveContactList(users);
	    			//获取群聊列表
					EMGroupManager.getInstance().getGroupsFromServer();				
				} catch (EaseMobException e1) {
					e1.printStackTrace();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
	    		
	    		// Example: if loading took 1800 ms, the thread sleeps 700 ms more; at 2500 ms or
	    		// more it does not sleep.
	    		long costTime = System.currentTimeMillis() - start;
	    		//等待sleeptime时长
				if (2500 - costTime > 0) {
					try {
						Thread.sleep(2500 - costTime);
						Log.e("sleep", "over******************");
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				activity.onSplashPicDone();
		}
	}
}
