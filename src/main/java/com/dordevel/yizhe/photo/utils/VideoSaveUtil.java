/*
 * Copies a video file into a gallery folder on external storage: either an app folder or the DCIM
 * Camera folder. saveToGallery picks the folder, creates it when needed, and copies only when no
 * file of the same name is there. copyFile does the byte copy. saveVideoAsync hands the path to a
 * PathOperationTask.
 */
package com.dordevel.yizhe.photo.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class VideoSaveUtil {

	public static void saveVideoAsync(String videPath,Context context) {
		new PathOperationTask(videPath,context).execute();
	}
	
	/**
	 * Returns false when the source is not a readable regular file or the target is null. An
	 * existing target is deleted first, then the data is streamed through a 1 KB buffer. Returns
	 * true only when the loop and both closes finish without an exception.
	 */
	public static boolean copyFile(File fromFile,File toFile){
		if(!fromFile.exists() || !fromFile.isFile() || !fromFile.canRead() || toFile == null) {
			Log.e("MediaSaveUtil","copyVideoFile error: "+fromFile+","+toFile);
			return false;
		}
	
		if(toFile.exists()) {
			Log.d("MediaSaveUtil","copyVideoFile Delete: "+toFile.getPath());
			toFile.delete();
		}
		
	
		try{
		int byteread = 0;
			FileInputStream inStream = new FileInputStream(fromFile); //读入原文件
			FileOutputStream fs = new FileOutputStream(toFile);
			byte[] buffer = new byte[1024];
			// The loop ends at end of stream, where read returns -1.
			while((byteread = inStream.read(buffer)) > 0){
				fs.write(buffer, 0, byteread);
			}
			inStream.close();
			fs.close();
		return true;

		}  
		catch (Exception e)
		{
			Log.e("MediaSaveUtil",e+"copyVideoFile error: "+fromFile+","+toFile);
		}
		return false;
	}
	
	/**
	 * Returns the target's absolute path, or null when the source can't be read, external storage
	 * is not mounted, or the copy fails.
	 */
	static String saveToGallery(File fromFile,boolean isDICM){
		
		String res = null;
		if(!fromFile.exists() || !fromFile.isFile() || !fromFile.canRead() ) {
			return res;
		}
		File fromDir;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			if(!isDICM) fromDir = new File(Environment.getExternalStorageDirectory(), "yizhe/videos");
			else fromDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),"Camera");
		}else{
			return null;
		}

		if (!fromDir.exists()) {//准备创建
			fromDir.mkdirs();
		}

		// The target name is the source name; for example, clip.mp4 stays
		// clip.mp4. An existing file of that name, maybe the source itself, is kept as it is.
		File toFile = new File(fromDir,fromFile.getName());
		if(toFile.exists() || copyFile(fromFile, toFile)) res = toFile.getAbsolutePath();
		
		return res;
		
	}

}
