/*
 * Receives the result of the chat SDK login started from LoginActivity and finishes the sign-in.
 * On success it stores the chat credentials, loads local groups and conversations, and builds the
 * contact list. It then caches and saves that list, opens activity.launchIntent and closes the
 * login screen. Failures and progress are only reported, and the toast is posted with
 * runOnUiThread. Most work is gated on activity.loggingIn, so a result arriving while it is false
 * only records the outcome.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.util.EMLog;
import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.easemob.chatui.db.UserDao;
import com.dordevel.yizhe.easemob.chatui.domain.User;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.util.DebugLog;
import com.dordevel.yizhe.util.UserInfoCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class EaseMobLoginCallback implements EMCallBack {
	/**
	 * Start time of this attempt, passed back to recordLoginError and recordLoginSuccess.
	 */
	private final long timestamp;
	private final String username;
	//记录环信登录的密码
	private final String password;
	final LoginActivity activity;

	EaseMobLoginCallback(LoginActivity activity,final long timestamp,String username,String password) {
		this.activity=activity;
		this.timestamp=timestamp;
		this.username=username;
		this.password=password;
	}

	@Override
	public void onError(int code, String error) {
		Log.d("test", " fuck call EMCHAT login onError");
		// Dismissing the loading dialog is skipped once the activity is finishing.
		if(!activity.isFinishing()){
		activity.tryDismissLoading();
		}
    	activity.recordLoginError(timestamp, code, error);
    	// The failure toast appears only while a login is still in progress.
    	if (activity.loggingIn){
    		activity.runOnUiThread(new LoginFailToast(this,error));
    	}
	}

	@Override
	public void onProgress(int progress, String status) {
		System.out.println("环信登录进度："+progress+"   status:"+status);
			
	}

	@Override
	public void onSuccess() {
		DebugLog.infoThrowable("doctorc", "登录成功s s s s s："+"onSuccess    username:"+ProfileHolder.getInstance().getUserInfo().uid, null);
		Log.d("test", " fuck EMCHAT login success");
		activity.recordLoginSuccess(timestamp);
		if (activity.loggingIn) {
			//保存此次登录的IMusername
	        DemoApplication.getInstance().setUserName(username);
	        //保存此次登录的环信密码
			DemoApplication.getInstance().setPassword(password);
	        final Runnable r = new EmptyRunnable(this);
	        activity.runOnUiThread(r);
			//跳到主页
			try {
				// ** manually load all local groups and conversations
				EMGroupManager.getInstance().loadAllGroups();
				EMChatManager.getInstance().loadAllConversations();
				
				// 处理好友和群组
	            List<String> usernames = EMContactManager.getInstance().getContactUserNames();
	            EMLog.d("roster", "contacts size: " + usernames.size());
	            // Contacts are keyed by username, so a repeated name overwrites its map entry but
	            // is added to userArray twice.
	            Map<String, User> userlist = new HashMap<String, User>();
	            ArrayList<String> userArray=new ArrayList<String>();
	            for (String username : usernames) {
	                User user = new User();
	                user.setUsername(username);
	                activity.assignContactHeader(username, user);
	                userlist.put(username, user);
	                //记录查询信息
	                userArray.add(username);
	            }
	            UserInfoCache.getInstance().loadUsers(userArray);
	            DemoApplication.getInstance().setContactList(userlist);

	            // 存入db
	            UserDao dao = new UserDao(activity);
	            List<User> users = new ArrayList<User>(userlist.values());
	            dao.saveContactList(users);
	            // 获取群聊列表(群聊里只有groupid和groupname等简单信息，不包含members),sdk会把群组存入到内存和db中
				EMGroupManager.getInstance().getGroupsFromServer();

			} catch (Exception e) {
				// Any failure while loading or saving contacts logs the user out on the UI thread
				// and returns before the nickname update and navigation.
				e.printStackTrace();
				activity.runOnUiThread(new LogoutRunnable2(this));
				return;
			}
            boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(DemoApplication.currentUserNick);
            // A failed nickname update is only logged, and login continues.
            if (!updatenick) {
                EMLog.e("LoginActivity", "update current user nick fail");
            }
        	// 关闭自己

            if(!activity.isFinishing()){
            activity.tryDismissLoading();
            }
            System.out.println("----环信登录成功。。。。。。。。。。。。。。。。");
            activity.launchIntent.putExtra("update_id", -1);
			// The launch intent is started and the login screen finished only after all the
			// contact work has succeeded.
			activity.startActivity(activity.launchIntent);
			activity.finish();
		}
	}
}
