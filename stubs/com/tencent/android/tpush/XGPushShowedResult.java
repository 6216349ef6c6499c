package com.tencent.android.tpush;

/**
 * Stand-in for Tencent XG push: a notification that the SDK has shown.
 */
public class XGPushShowedResult {
	String title;
	String content;
	String customContent;

	@Override
	public String toString() {
		return "XGPushShowedResult [title=" + title + ", content=" + content
				+ ", customContent=" + customContent + "]";
	}
}
