package com.b.a;

import com.google.zxing.BarcodeFormat;

/**
 * zxing core's BarcodeFormat under its obfuscated name. It hands on to the served
 * com.google.zxing.BarcodeFormat, an enum, so it wraps one.
 */
public final class a_2 {
	final BarcodeFormat format;

	public a_2(BarcodeFormat format) {
		this.format = format;
	}

	public BarcodeFormat format() {
		return format;
	}
}
