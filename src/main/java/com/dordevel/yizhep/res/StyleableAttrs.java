/*
 * Republishes a generated styleable index array under a public constant; the field refers to that
 * same array, and the private constructor blocks instances.
 */
package com.dordevel.yizhep.res;

import com.dordevel.yizhe.base.R;

/**
 * The styleable attributes the app's own views read, by index (see res/values/attrs_widgets.xml).
 */
public final class StyleableAttrs {
	/**
	 * 0 unreached color, 1 reached color, 2 reached bar height, 3 unreached bar height, 4 text
	 * size, 5 text color, 6 text offset, 7 text visibility.
	 */
	public static final int[] HorizontalProgressBarWithNumber = R.styleable.HorizontalProgressBarWithNumber;

	private StyleableAttrs() {
	}
}
