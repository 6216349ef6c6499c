/*
 * Declares display settings for the image loader that the screens share; as interface fields they
 * are public static constants, built once when the interface is first used.
 */
package com.dordevel.yizhe.base;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * The image loader's display options shared by the screens: photos cached in memory and on disk,
 * decoded at a reduced size in RGB_565; heads and avatars round, with the default face while none
 * is given.
 */
public interface ImageOptions {

	/**
	 * RGB_565 takes two bytes per pixel instead of four, and IN_SAMPLE_INT lets the loader decode
	 * at a whole-number fraction of the source size.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();
	/**
	 * These three names, like headOptions below, are the same instance, so changing the builder
	 * chain above changes all of them.
	 */
	DisplayImageOptions defaultOptions = displayOptions;
	DisplayImageOptions photoOptions = displayOptions;
	DisplayImageOptions DISPLAY_OPTIONS = displayOptions;

	/**
	 * cloneFrom copies the caching, scale and bitmap settings, and only the placeholders and the
	 * circular displayer are added on top.
	 */
	DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder().cloneFrom(displayOptions)
			.showImageOnLoading(R.drawable.default_face).showImageForEmptyUri(R.drawable.default_face)
			.showImageOnFail(R.drawable.default_face).displayer(new CircleBitmapDisplayer()).build();
	DisplayImageOptions headOptions = avatarOptions;
}
