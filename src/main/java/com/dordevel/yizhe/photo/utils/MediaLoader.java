/*
 * Loads media store entries on a background AsyncTask, groups them into MediaFolder lists, and
 * hands the result to a LoadCallback on the main thread. start stores the context, callback and
 * directory, then runs a new LoadTask. scanFolders queries entries newest-modified first and skips
 * files that can't be read. It either collects everything under dirPath into one folder or, with
 * no dirPath, groups items by parent directory. cancel sets a volatile flag that stops the scan
 * and blocks delivery.
 */
package com.dordevel.yizhe.photo.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaLoader {
	private static final String TAG = MediaLoader.class.getSimpleName();
	/**
	 * The column order matters, because fillItem and scanFolders read these columns by index.
	 */
	private static final String[] PROJECTION = {
		MediaStore.Video.Media._ID,
		MediaStore.Video.Media.TITLE,
		MediaStore.Video.Media.MIME_TYPE,
		MediaStore.Video.Media.DATE_TAKEN,
		MediaStore.Video.Media.DATE_ADDED,
		MediaStore.Video.Media.DATE_MODIFIED,
		MediaStore.Video.Media.DATA,
		MediaStore.Video.Media.BUCKET_ID,
		MediaStore.Video.Media.ORIENTATION
	};
	
	public interface LoadCallback {
		public void onFoldersLoaded(List<MediaFolder> folders);
	}
	
	protected Context context = null;
	protected String dirPath = null;
	private LoadCallback callback = null;
	
	/**
	 * Volatile because the UI thread sets it while the background scan reads it.
	 */
	protected volatile boolean cancelled;
	
	public MediaLoader() {
		
	}
	
	public class LoadTask extends AsyncTask<Void, Integer, List<MediaFolder> > {

		
		
		/**
		 * Returns null instead of a list when the scan throws, so onFoldersLoaded must handle
		 * null.
		 */
		protected List<MediaFolder> loadFolders(Void... params) {
			ArrayList<MediaFolder> folderList = null;
			try	{
				folderList = new ArrayList<MediaFolder>();
				scanFolders(folderList);
			}
			catch (Exception e)	{
				Log.e(TAG, e.toString());
				folderList = null;
			}	
			return folderList;
		}

		protected void deliverResult(List<MediaFolder> folders) {
			callback.onFoldersLoaded(folders);
		}

		@Override
		protected List<MediaFolder> doInBackground(Void... arg0) {
			return loadFolders(arg0);
		}

		@Override
		protected void onPostExecute(List<MediaFolder> result) {
			// A load cancelled before it finishes never reaches the callback.
			if (cancelled) {
				return;
			}
			deliverResult(result);
		}

	}
	
	
	/**
	 * Copies the cursor row into item by column index. When the taken and modified values are
	 * equal, the taken value is treated as seconds and scaled to milliseconds; for example,
	 * 1600000000 becomes 1600000000000.
	 */
	protected static final void fillItem(Context context, MediaItem item, Cursor cursor) {
		item.id = cursor.getLong(0);
		
		item.title = cursor.getString(1);
		item.mimeType = cursor.getString(2);
		item.dateTakenMs = cursor.getLong(3);
		item.dateAddedSec = cursor.getLong(4);
		item.dateModifiedSec = cursor.getLong(5);
		if (item.dateTakenMs == item.dateModifiedSec) {
			item.dateTakenMs = item.dateModifiedSec * 1000;
		}
		item.path = cursor.getString(6);
		item.bucketId = cursor.getInt(7);
		item.orientation = cursor.getInt(8);
		
		if(item.isVideo()) {
			VideoItem _item = (VideoItem)item;
			_item.duration = cursor.getInt(8);
			_item.durationInSec = _item.duration / 1000;
			
			_item.label = cursor.getString(9);
		}
		
	}
	
	public void cancel() {
		cancelled = true;
	}
	
	/**
	 * Clears cancelled so the loader can be used again after cancel. Each call starts a new task.
	 */
	public void start(Context context, LoadCallback handler, String dirPath)
	{
		this.context = context;
		this.callback = handler;
		this.dirPath = dirPath;
		this.cancelled = false;
		LoadTask task=new LoadTask();
		task.execute(); 
	}

	/**
	 * With a non-empty dirPath, folders gets a single folder holding only the readable items whose
	 * path starts with dirPath. Otherwise items are grouped by their parent directory.
	 */
	protected void scanFolders(List<MediaFolder> folders)
	{
		
		Uri uriVideos = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		
		ContentResolver cr = context.getContentResolver();
		
		List<MediaFolder> momanllist = new ArrayList<MediaFolder>();
		Map<String, MediaFolder> folderMap = new HashMap<String, MediaFolder>();
				

		MediaFolder tmpFolder = new MediaFolder();
		tmpFolder.items = new ArrayList<MediaItem>();
		
		tmpFolder.folderPath = dirPath;
		// A null or empty dirPath leaves this folder out of the result.
		if (dirPath != null && dirPath.length() > 0) {
			folders.add(tmpFolder);
		}
	
		try
		{
			Cursor cursor = cr.query(uriVideos,
					PROJECTION,null,null,"date_modified DESC");
			
			// Checks for cancellation right after the query, which can be slow.
			if (Thread.interrupted() || cancelled) {
				if (cursor != null) {
					cursor.close();
				}
				
				return;
			}
			
			try
			{
				if (cursor != null && cursor.moveToFirst())
				{
					do 
					{
						// Returning here still closes the cursor through the finally block, but
						// adds none of the grouped folders.
						if (Thread.interrupted() || cancelled) {
							return;
						}
						
						String path = cursor.getString(6);
						
						if (!isReadableFile(path)) continue;
						
						String thumbPath = path;
						if(dirPath!=null && dirPath.length()>0){
							if(thumbPath.startsWith(dirPath))
							{
								MediaItem item = new MediaItem();
								fillItem(context, item, cursor);
								tmpFolder.items.add(item);
							}
							continue;
						}
						
				
						
						MediaItem item = new MediaItem();
						fillItem(context, item, cursor);
		
					
						// Parent directory of the file; for example, /sdcard/DCIM/Camera/a.jpg
						// gives /sdcard/DCIM/Camera. This local hides the dirPath field.
						String dirPath = item.path.substring(0,
								item.path.lastIndexOf("/"));
						if (folderMap.containsKey(dirPath)) {
							MediaFolder folder = folderMap.get(dirPath);
							folder.items.add(item);
						} else {
							MediaFolder newFolder = new MediaFolder();
							newFolder.items = new ArrayList<MediaItem>();
							newFolder.folderPath = dirPath;
							newFolder.items.add(item);
							folderMap.put(dirPath, newFolder);
							// Folders whose path contains either of these names are remembered so
							// they can be moved to the end.
							if(dirPath.contains("MomentCam_Drawing")||dirPath.contains("MomentCam_Emoticon")) momanllist.add(newFolder);
						}
						
						
					} while (cursor.moveToNext());
					
					// HashMap values come in no fixed order; the loop then moves the remembered
					// folders to the end of the list.
					folders.addAll(folderMap.values());
					for(MediaFolder mf:momanllist){
						folders.remove(mf);
						folders.add(mf);
					}
				}
			} 
			finally
			{
				if (cursor != null) {
					cursor.close();
				}
				
			}
		}
		catch (Exception e)
		{
			Log.e(TAG, e.toString());
		}
	}
	
	protected boolean isReadableFile(String path){
		File f = new File(path);
    	if (!f.exists() ||!f.canRead()) {
    		Log.e(TAG,"file　"+path+" does not exist or can not read.");
    		return false;
    	}else {
    		return true;
    	}
	}
	
}
