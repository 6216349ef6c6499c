package com.dordevel.yizhe.home;

/**
 * 主程序Tab的Badge共享的状态，MainTabBadges 持有唯一一份
 */
public class SharedBadgeState {
}
