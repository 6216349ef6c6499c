/*
 * A plain holder whose tag ShareHelper copies into each share request.
 */
package com.dordevel.yizhe.share;

/**
 * What a share carries besides its content; tag marks the share (sent as its transaction).
 */
public class ShareData {
	public String tag;
}
