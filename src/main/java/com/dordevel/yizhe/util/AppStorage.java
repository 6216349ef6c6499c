/*
 * Gives the camera, crop and picker screens one shared picture folder, time-based names for new
 * images and a gallery pick request; every alias field and method resolves to the same folder or
 * delegates to the same method.
 */
package com.dordevel.yizhe.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.dordevel.yizhe.easemob.chatui.DemoApplication;

import java.io.File;

/**
 * The one folder where the camera writes its photos and the crop screens their output. The screens
 * name it under several names (storageDir for the camera, cameraDir, photoDir, imageDir, ... for
 * their readers), so all of them are the same created directory.
 */
public class AppStorage {

	/**
	 * Built when the class is first loaded, which reads DemoApplication.getInstance(), so nothing
	 * may touch AppStorage before the application object exists.
	 */
	public static final File storageDir = createStorageDir();
	public static final File cameraDir = storageDir;
	public static final File photoDir = storageDir;
	public static final File PHOTO_DIR = storageDir;
	public static final File imageDir = storageDir;
	public static final File cropDir = storageDir;
	public static final File outputDir = storageDir;
	public static final File captureDir = storageDir;

	private static File createStorageDir() {
		// The Pictures subfolder of the app's own external files folder; mkdirs() does nothing if
		// it already exists, and its result is not checked.
		File dir = new File(DemoApplication.getInstance().getExternalFilesDir(null), Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		return dir;
	}

	/**
	 * A new file name in the storage folder: the current time in milliseconds plus ".jpg".
	 */
	public static String generateFileName() {
		// Two calls within the same millisecond return the same name, so a second file saved under
		// it would overwrite the first.
		return System.currentTimeMillis() + ".jpg";
	}

	public static String newImageFileName() {
		return generateFileName();
	}

	public static String newFileName() {
		return generateFileName();
	}

	public static String createImageFileName() {
		return generateFileName();
	}

	/**
	 * Opens the system gallery to pick one image; the result comes back with the request code.
	 */
	public static void pickFromGallery(Activity activity, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, requestCode);
	}

	public static void pickImages(Activity activity, int requestCode) {
		pickFromGallery(activity, requestCode);
	}

	public static void openGallery(Activity activity, int requestCode) {
		pickFromGallery(activity, requestCode);
	}
}
