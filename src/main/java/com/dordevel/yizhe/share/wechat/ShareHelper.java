/*
 * Fills one web-page share request from the caller's title, text, link, tag and thumbnail, then
 * sends it and returns the send call's result.
 */
package com.dordevel.yizhe.share.wechat;

import android.app.Activity;
import android.graphics.Bitmap;

import com.dordevel.yizhe.share.ShareData;
import com.tencent.a.b.e.SendMessageToWX;
import com.tencent.a.b.g.c_2;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享：sends a web page to a WeChat chat (scene 0) or to Moments (scene 1).
 */
public class ShareHelper {

	public static boolean share(Activity activity, Bitmap thumb, String title, int scene, ShareData data, String url, String text) {
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.a = data.tag;
		req.scene = scene;
		req.title = title;
		req.description = text;
		req.webpageUrl = url;
		// 缩略图 150x150
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Any bitmap is stretched to exactly 150x150, so a non-square image is distorted; PNG is
		// lossless, so the quality 100 has no effect.
		Bitmap.createScaledBitmap(thumb, 150, 150, true).compress(Bitmap.CompressFormat.PNG, 100, out);
		req.thumbData = out.toByteArray();
		return c_2.a(activity, "YOUR_WECHAT_APP_ID").a(req);
	}
}
