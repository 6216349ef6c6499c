/*
 * Video entry for the media lists; the constructor marks it as a plain video, which a scanner may
 * overwrite, and toString lists stored fields for logging.
 */
package com.dordevel.yizhe.photo.utils;

public class VideoItem extends MediaItem {

	public int durationInSec = 0;
	public int duration          = 0;
	public String label          = "";

	public VideoItem() {
		mediaType = MediaItem.MediaType.VideoType;
	}

	@Override
	public String toString() {
		return String.format("{id=%d, title=%s, mimeType=%s, dateTakenInMS=%d, dateAddedInSec=%d, dateModifiedInSec=%d, data=%s, durationInSec=%d, bucketId=%d}",
				id, title, mimeType, dateTakenMs, dateAddedSec, dateModifiedSec, path, durationInSec, bucketId);
	}
}
