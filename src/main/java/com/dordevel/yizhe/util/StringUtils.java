/*
 * An emptiness test that accepts null; a whitespace-only string counts as not empty.
 */
package com.dordevel.yizhe.util;

/**
 * 字符串工具
 */
public class StringUtils {

	/**
	 * True for null or "".
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
