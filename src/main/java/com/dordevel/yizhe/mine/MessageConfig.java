/*
 * Serializable bean with four int settings and plain getters and setters; no setter checks ranges,
 * so callers must keep modes and seconds valid.
 */
package com.dordevel.yizhe.mine;

import java.io.Serializable;

/**
 * The current user's push message settings, stored as JSON under AppPreferences'
 * "message_config_" key: notifySwitch 0 turns push notifications off; timeMode 2 lets them show
 * only between startSecond and endSecond (seconds of the day).
 */
public class MessageConfig implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts at 1, so a new config has notifications on; timeMode, startSecond and endSecond start
	 * at 0.
	 */
	private int notifySwitch = 1;
	private int timeMode;
	/**
	 * Seconds since midnight: 8:30 is 30600.
	 */
	private int startSecond;
	private int endSecond;

	public int getNotifySwitch() {
		return notifySwitch;
	}

	public void setNotifySwitch(int notifySwitch) {
		this.notifySwitch = notifySwitch;
	}

	public int getTimeMode() {
		return timeMode;
	}

	public void setTimeMode(int timeMode) {
		this.timeMode = timeMode;
	}

	public int getStartSecond() {
		return startSecond;
	}

	public void setStartSecond(int startSecond) {
		this.startSecond = startSecond;
	}

	public int getEndSecond() {
		return endSecond;
	}

	public void setEndSecond(int endSecond) {
		this.endSecond = endSecond;
	}
}
