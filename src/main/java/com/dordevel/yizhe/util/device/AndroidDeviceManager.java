/*
 * A lazily created singleton that reads the device id on first request and keeps it; release()
 * drops both the id and the instance, so the next getInstance() builds a fresh one that reads the
 * id again.
 */
package com.dordevel.yizhe.util.device;

import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.util.CommonUtils2;

/**
 * The device's identity for the requests: the device id that login sends as "imei" and that
 * signs the requests, read once and kept until release().
 */
public class AndroidDeviceManager {
	private static AndroidDeviceManager instance;
	private String imei;

	public static synchronized AndroidDeviceManager getInstance() {
		if (instance == null) {
			instance = new AndroidDeviceManager();
		}
		return instance;
	}

	public String getImei() {
		if (imei == null) {
			imei = CommonUtils2.getDeviceId(DemoApplication.getInstance());
		}
		return imei;
	}

	/**
	 * GET replies are cached on this device (BaseRequest.needCache).
	 */
	public boolean isCacheDisabled() {
		return false;
	}

	public void release() {
		imei = null;
		instance = null;
	}
}
