/*
 * Reads every external video from the MediaStore, newest modification first, filters them and
 * groups them into MediaFolder entries in the caller's list. With dirPath set, only videos
 * directly inside that folder go into one node added up front; otherwise a map builds one node per
 * parent folder and appends them all at the end. videoType decides both the media type stamped on
 * folders and items and the duration window in isValidItem. Scanning stops early on thread
 * interrupt or cancellation.
 */
package com.dordevel.yizhe.photo.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Video;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoScanner extends MediaLoader {

	private static final String logTag = VideoScanner.class.getSimpleName();

	/**
	 * Order matters: index 6 is DATA, read as the file path in scanFolders.
	 */
	private static final String[] projection =
		{ Video.Media._ID, Video.Media.TITLE, Video.Media.MIME_TYPE, Video.Media.DATE_TAKEN,  Video.Media.DATE_ADDED, Video.Media.DATE_MODIFIED, Video.Media.DATA, Video.Media.BUCKET_ID, Video.Media.DURATION, "resolution"};
	/**
	 * Any path containing this is skipped, keeping the app's own video folder out of the results.
	 */
	private final String videosDir = "com.dordevel.yizhe/files/videos/";
	private int videoType = 2;

	public VideoScanner(int videoType) {
		super();
		this.videoType = videoType;
	}

	// videoType: 3 长视频, 4 短视频, 5 视频拼接, 其他为普通视频
	private void applyFolderType(MediaFolder dirNode) {
		if (dirNode != null) {
			if (videoType == 3) {
				dirNode.mediaType = MediaItem.MediaType.LongVideoType;
			} else if (videoType == 4) {
				dirNode.mediaType = MediaItem.MediaType.ShortVideoType;
			} else if (videoType == 5) {
				dirNode.mediaType = MediaItem.MediaType.VideoJoin;
			} else {
				dirNode.mediaType = MediaItem.MediaType.VideoType;
			}
		}
	}

	/**
	 * Same mapping as applyFolderType, applied to each item.
	 */
	private void applyItemType(VideoItem dirNode) {
		if (dirNode != null) {
			if (videoType == 3) {
				dirNode.mediaType = MediaItem.MediaType.LongVideoType;
			} else if (videoType == 4) {
				dirNode.mediaType = MediaItem.MediaType.ShortVideoType;
			} else if (videoType == 5) {
				dirNode.mediaType = MediaItem.MediaType.VideoJoin;
			} else {
				dirNode.mediaType = MediaItem.MediaType.VideoType;
			}
		}
	}

	@Override
	public void scanFolders(List<MediaFolder> imageFolders) {

		final Uri uriVideos = Video.Media.EXTERNAL_CONTENT_URI;
		final ContentResolver cr = context.getContentResolver();
		HashMap<String, MediaFolder> mapFolderPaths = new HashMap<String, MediaFolder>();
		MediaFolder dirNode = new MediaFolder();
		dirNode.items = new ArrayList<MediaItem>();
        dirNode.folderPath = dirPath;
		applyFolderType(dirNode);
		// Added before scanning, so the caller gets this node even when no video matches.
		if(dirPath != null && dirPath.length() > 0) {
			imageFolders.add(dirNode);
		}
		try {
			Cursor cursorVideos = cr.query(uriVideos, projection, null, null, "date_modified DESC");

			// Checked before the inner try, so the cursor is closed by hand here; the finally
			// below does not cover this return.
			if (Thread.interrupted() || cancelled) {
				if (cursorVideos != null)
					cursorVideos.close();
				return;
			}

			try {
				Log.d(logTag, "path mDir -->" + dirPath);
				if (cursorVideos != null && cursorVideos.moveToFirst()) {
					do {
						// This return still passes through finally, which closes the cursor;
						// folders collected in the map so far are not added.
						if (Thread.interrupted() || cancelled) {
							return;
						}

						String path = cursorVideos.getString(6);
						if (!isReadableFile(path)) continue;
						Log.d(logTag, "path -->" + path);
						if(!TextUtils.isEmpty(path) && path.contains(videosDir)){
							Log.d(logTag, "jump path -->" + path);
							continue;
						}else if (!TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".3gp") && !path.toLowerCase().endsWith(".mp4")) {
							Log.d(logTag, "jump 3gp path -->" + path);
							continue;
						}

						if (dirPath != null && dirPath.length() > 0) {
							// Parent folder is everything before the last slash, so
							// /sdcard/DCIM/a.mp4 gives /sdcard/DCIM; files in subfolders of
							// dirPath do not match.
							String spath = path.substring(0, path.lastIndexOf("/"));
							if (spath.equals(dirPath)) {
								VideoItem item = new VideoItem();
								applyItemType(item);
								fillItem(context, item, cursorVideos);
								if(isValidItem(item)) {
									dirNode.items.add(item);
								}
							}
						} else {
							VideoItem item = new VideoItem();
							applyItemType(item);
							fillItem(context, item, cursorVideos);
							if(isValidItem(item)) {
								String spath = item.path.substring(0, item.path.lastIndexOf("/"));

								// One MediaFolder per parent path; items keep cursor order, so
								// each folder's list stays newest first.
								if (mapFolderPaths.containsKey(spath)) {
									MediaFolder mode = mapFolderPaths.get(spath);
									mode.items.add(item);
								} else {
									MediaFolder mode = new MediaFolder();
									mode.items = new ArrayList<MediaItem>();
									mode.folderPath = spath;
									mode.items.add(item);
									applyFolderType(mode);

									mapFolderPaths.put(spath, mode);
								}
							}
						}
					} while (cursorVideos.moveToNext());

					//将hash表中的数据放入imageFolders中。
					imageFolders.addAll(mapFolderPaths.values());
				}
			} finally {
				if (cursorVideos != null)
					cursorVideos.close();
			}
		} catch (Exception e) {
			// A failed query or read is only logged; the list keeps whatever was added before it.
			Log.e(logTag, e.toString());
		}
	}

	/**
	 * Long mode (videoType 3) accepts a duration from 8300 up to but not including 3600000; every
	 * other mode accepts 1000 up to but not including 1800000, so 5000 passes normal mode and
	 * fails long mode.
	 */
	public boolean isValidItem(VideoItem item){
		boolean bValid = true;
		if(videoType == 3){
			if(item.duration < 8300 || item.duration >= 3600000){
				bValid = false;
			}
		} else{
			if(item.duration < 1000 || item.duration >= 1800000){
				bValid = false;
			}
		}
		return bValid;
	}
}
