package com.tencent.android.tpush;

/**
 * Stand-in for Tencent XG push: a pass-through text message (title, content and the custom
 * content JSON the sender attached).
 */
public class XGPushTextMessage {
	String title;
	String content;
	String customContent;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCustomContent() {
		return customContent;
	}

	@Override
	public String toString() {
		return "XGPushTextMessage [title=" + title + ", content=" + content
				+ ", customContent=" + customContent + "]";
	}
}
