/*
 * Process-wide LRU cache of bitmaps, created lazily by the synchronized getInstance and sized in
 * bytes.
 */
package com.dordevel.yizhe.easemob.chatui.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * 聊天图片的内存缓存，以本地路径为键
 */
public class ImageCache {
	private static ImageCache instance;
	private final LruCache<String, Bitmap> cache;

	private ImageCache() {
		// 用八分之一的可用内存
		int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		cache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Counts bytes so that it matches the byte budget. A 100×100 ARGB_8888 bitmap has
				// 400-byte rows and so counts as 40,000.
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	public static synchronized ImageCache getInstance() {
		if (instance == null)
			instance = new ImageCache();
		return instance;
	}

	public Bitmap put(String key, Bitmap value) {
		return cache.put(key, value);
	}

	public Bitmap get(String key) {
		return cache.get(key);
	}
}
