/*
 * Formats a byte count as a B, K or M label, stepping by 1024.
 */
package app.util;

import java.text.DecimalFormat;

/**
 * 格式化工具
 */
public class AppFormat {

	/**
	 * A byte count as text: "512B", "1.5K", "2.25M".
	 */
	public static String formatSize(int bytes) {
		// At most two decimals, with trailing zeros dropped: 1536 gives "1.5K", 2048 gives "2K",
		// and 1023 stays "1023B".
		DecimalFormat format = new DecimalFormat("#.##");
		if (bytes < 1024) {
			return bytes + "B";
		}
		if (bytes < 1024 * 1024) {
			return format.format(bytes / 1024.0) + "K";
		}
		return format.format(bytes / (1024.0 * 1024.0)) + "M";
	}
}
