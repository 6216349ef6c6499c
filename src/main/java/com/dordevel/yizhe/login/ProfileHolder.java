/*
 * Global holder for one UserProfile, created on the first getInstance call and replaceable through
 * setInstance.
 */
package com.dordevel.yizhe.login;

/**
 * UserProfile "容器".
 * <p>
 * 用于保存<b>全局唯一</b>的UserProfile对象。
 */
public class ProfileHolder {
	private static UserProfile instance;
	
	private ProfileHolder() {}
	
	/**
	 * 获得唯一的UserProfile对象.
	 * <p>
	 * 如果UserProfile尚未创建，则创建后再返回。
	 */
	public static UserProfile getInstance() {
		if (instance == null) {
			synchronized (ProfileHolder.class) {
				instance = new UserProfile();
			}
		}
		return instance;
	}
	
	/**
	 * Later getInstance calls return this object; passing null makes the next call create a fresh
	 * profile.
	 */
	public static void setInstance(UserProfile profile) {
		instance = profile;
	}
	
	private UserInfo userInfo = null;
	private boolean loggedIn = false;
}
