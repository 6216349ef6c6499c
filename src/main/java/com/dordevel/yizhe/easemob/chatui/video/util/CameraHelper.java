/*
 * Lists the camera's supported preview sizes and supplies a comparator that orders them from
 * smallest up.
 */
package com.dordevel.yizhe.easemob.chatui.video.util;

import android.hardware.Camera;

import java.util.Comparator;
import java.util.List;

/**
 * The camera's preview sizes, for the recorder to choose its video size from.
 */
public class CameraHelper {

	public static List<Camera.Size> getResolutionList(Camera camera) {
		return camera.getParameters().getSupportedPreviewSizes();
	}

	/** Smallest first: by height, then by width. */
	public static class ResolutionComparator implements Comparator<Camera.Size> {
		@Override
		public int compare(Camera.Size a, Camera.Size b) {
			// For example, 640×480 sorts before 1280×720 because 480 is less than 720. Equal
			// heights fall back to comparing width.
			return a.height != b.height ? a.height - b.height : a.width - b.width;
		}
	}
}
