/*
 * Converts dp to pixels by multiplying by the context's display density, and packs two converted
 * sizes into a JSON string.
 */
package com.dordevel.yizhe.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * dp to pixel conversion with the screen density of the given context.
 */
public class DensityUtil {

	public static float dpToPx(double dp, Context context) {
		return (float) (dp * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * The pixel sizes of a width and a height given in dp, as JSON under "DENSITY.W.KEY" and
	 * "DENSITY.H.KEY"; null if the JSON cannot be built.
	 */
	public static String getDensityJson(double widthDp, double heightDp, Context context) {
		try {
			JSONObject json = new JSONObject();
			// The cast truncates: at density 2.75, 33 dp is 90.75 px and is stored as 90.
			json.put("DENSITY.W.KEY", (int) dpToPx(widthDp, context));
			json.put("DENSITY.H.KEY", (int) dpToPx(heightDp, context));
			return json.toString();
		} catch (JSONException e) {
			return null;
		}
	}
}
