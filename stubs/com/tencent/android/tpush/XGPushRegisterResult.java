package com.tencent.android.tpush;

/**
 * Stand-in for Tencent XG push: the result of a registration, carrying the device token.
 */
public class XGPushRegisterResult {
	String token;
	String account;

	public String getToken() {
		return token;
	}

	@Override
	public String toString() {
		return "XGPushRegisterResult [token=" + token + ", account=" + account + "]";
	}
}
