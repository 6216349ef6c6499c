/*
 * Keeps the main activity and the badge views for the me and message tabs together. A static
 * SharedBadgeState is shared by every instance.
 */
package com.dordevel.yizhe.home;

import com.dordevel.yizhe.easemob.chatui.activity.MainActivity;
import com.dordevel.yizhe.widget.RedPointNumTips;

/**
 * 主程序Tab的Badge的管理
 * 
 * */
public class MainTabBadges {

	private MainActivity activity;
	private RedPointNumTips meIconNewNum;
	private RedPointNumTips msgIconNewNum;
	/**
	 * Created once when the class loads; being public and static, every caller reaches the same
	 * object.
	 */
	public static SharedBadgeState sharedState = new SharedBadgeState();// 共享的单例

	public MainTabBadges(MainActivity activity, RedPointNumTips meIconNewNum,
			RedPointNumTips msgIconNewNum) {
		super();
		this.activity = activity;
		this.meIconNewNum = meIconNewNum;
		this.msgIconNewNum = msgIconNewNum;
	}

}
