package com.unionpay.mobile.android.h;

/**
 * Stand-in for an internal text helper of the UnionPay plug-in (com.unionpay.mobile.android.h.g),
 * used by com.unionpay.mobile.android.a.a_2: b(String) tells whether a text is empty.
 */
public final class g {

	public static boolean b(String text) {
		return text == null || text.length() == 0;
	}
}
