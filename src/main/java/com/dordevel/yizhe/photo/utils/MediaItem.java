/*
 * Data holder for one media store entry, with checks of its media type and equality by file path.
 */
package com.dordevel.yizhe.photo.utils;

public class MediaItem {
	public enum MediaType{
		ImageType,VideoType,ShortVideoType,LongVideoType,VideoJoin
	}
	
	public long id = -1;
	public String title = "";
	public String mimeType = "";
	public long dateTakenMs = 0;
	public long dateAddedSec = 0;
	/**
	 * Seconds, unlike dateTakenMs; FilePickerAdapter multiplies this by 1000 to build dates.
	 */
	public long dateModifiedSec = 0;
	public String path = "";
	public long bucketId = -1;
	public int orientation = 0;
	public MediaType mediaType = MediaType.ImageType;

	/**
	 * True for every type except ImageType.
	 */
	public boolean isVideo() {
		return this.mediaType==MediaType.VideoType || this.mediaType==MediaType.LongVideoType 
				|| this.mediaType==MediaType.ShortVideoType
				|| this.mediaType==MediaType.VideoJoin;
	}
	
	/**
	 * True for every video type except LongVideoType; false for images.
	 */
	public boolean isNotLongVideo() {
		return this.mediaType==MediaType.VideoType 
				|| this.mediaType==MediaType.ShortVideoType
				|| this.mediaType==MediaType.VideoJoin;
	}
	
	/**
	 * Two items are equal when their paths match, whatever their ids. PreviewClickListener's
	 * indexOf lookup relies on this.
	 */
	@Override
	public boolean equals(Object object) {
		boolean sameSame = false;
		
		if (object instanceof MediaItem) {
			sameSame = this.path.equals(((MediaItem)object).path);
		}
		
		return sameSame;
	}
	
	@Override
	public String toString() {
		// Returned as is if formatting throws.
		String result = "error";
		try
		{
			result = String.format("{id=%d, title=%s, mimeType=%s, dateTakenInMS=%d, dateAddedInSec=%d, dateModifiedInSec=%d, data=%s, durationInSec=%d, bucketId=%d, orientation=%d}", 
				id, title, mimeType, dateTakenMs, dateAddedSec, dateModifiedSec, path, bucketId, orientation);
		}
		catch (Exception e)
		{
		}
		
		return result;
	}
}
