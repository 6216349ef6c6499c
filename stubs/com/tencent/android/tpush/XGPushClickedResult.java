package com.tencent.android.tpush;

/**
 * Stand-in for Tencent XG push: the result of a click on a push notification, with the custom
 * content JSON of that push.
 */
public class XGPushClickedResult {
	String title;
	String content;
	String customContent;

	public String getCustomContent() {
		return customContent;
	}

	@Override
	public String toString() {
		return "XGPushClickedResult [title=" + title + ", content=" + content
				+ ", customContent=" + customContent + "]";
	}
}
