package com.tencent.a.b.e;

/**
 * Stand-in for the WeChat SDK: the request that sends a web page (title, text, link, thumbnail) to a
 * WeChat chat (scene 0) or to Moments (scene 1). Sent through the API object of
 * com.tencent.a.b.g.c_2, which stands in for WeChat.
 */
public class SendMessageToWX {

	public static class Req extends com.tencent.a.b.d.a_2 {
		public int scene;
		public String title;
		public String description;
		public String webpageUrl;
		public byte[] thumbData;
	}
}
