/*
 * Lazily created singleton holding one int. Every setter and getter here writes or reads the same
 * maxCount, which starts at 9, so the methods differ only in name.
 */
package com.dordevel.yizhe.photo;

/**
 * 选图数量上限: the screen that opens the picker sets how many photos may be picked; the picker
 * screens read it.
 */
public class PhotoSelector {
	private static PhotoSelector instance;
	private int maxCount = 9;

	public static synchronized PhotoSelector getInstance() {
		if (instance == null) {
			instance = new PhotoSelector();
		}
		return instance;
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	/**
	 * Only sets the limit; no images are stored.
	 */
	public void setSelectedImages(int maxCount) {
		setMaxCount(maxCount);
	}

	public int getMaxCount() {
		return maxCount;
	}

	public int getMaxImageCount() {
		return maxCount;
	}

	public int getMaxSelectCount() {
		return maxCount;
	}
}
