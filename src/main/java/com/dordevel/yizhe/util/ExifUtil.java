/*
 * Opens the image through the ContentResolver, reads its orientation tag and turns the three plain
 * rotations into degrees; any opened stream is closed before returning.
 */
package com.dordevel.yizhe.util;

import android.content.Context;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the EXIF orientation of an image given by Uri (file or content).
 */
public class ExifUtil {

	/**
	 * 0, 90, 180 or 270; 0 also when the image cannot be read or has no orientation tag.
	 */
	public static int getRotationDegree(Context context, Uri uri) {
		InputStream in = null;
		try {
			in = context.getContentResolver().openInputStream(uri);
			int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Mirrored and transposed orientations fall to the default and give 0, like a missing
			// tag.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		} finally {
			if (in != null) {
				try {
					// A failure to close is ignored, because the degree is already decided.
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
