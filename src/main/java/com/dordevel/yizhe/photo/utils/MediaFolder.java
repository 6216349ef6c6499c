/*
 * Groups a list of media items under one folder path, tagged with a media type that defaults to
 * images.
 */
package com.dordevel.yizhe.photo.utils;

import java.util.List;

public class MediaFolder {
	public String folderPath;

	public MediaItem.MediaType mediaType = MediaItem.MediaType.ImageType;

	public List<MediaItem> items;
}
