/*
 * Turns web addresses in a TextView into links on the app's own scheme, and later recovers the
 * address from the Intent that opens such a link. linkify puts the scheme URI plus "/?dordevel="
 * in front of each match, and parseUrl strips that prefix off again, so both methods must keep the
 * same scheme and the same dordevel parameter name.
 */
package com.dordevel.yizhe.util.http.link;

import android.content.Intent;
import android.net.Uri;
import android.text.util.Linkify;
import android.widget.TextView;

import java.util.regex.Pattern;

public class UrlLinkHelper{
	private static final Uri appSchemeUri = Uri.parse("dordevel.yizhe.down://dordevel_yizhe_client");
	/**
	 * Returns an empty string when the Intent has no data or its data uses another scheme; a null
	 * intent throws inside the try and also ends with an empty string.
	 */
	public static String parseUrl(Intent intent) {
		String result = "";
		try {
			Uri localUri = intent.getData();
			if (localUri != null && appSchemeUri.getScheme().equals(localUri.getScheme())) {
				result = localUri.toString();
				String sep = "dordevel=";
				int index = result.indexOf(sep);
				if (index != -1) {
					// Keeps everything after the first "dordevel=", which is the target that linkify
					// puts there.
					result = result.substring(index + sep.length());
				}
			}
			if(result.indexOf("www") == 0){
				result = "https://" + result;
			}
			System.out.println("urllllll:333::"+result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	public static void linkify(TextView doctorView){
		try {
			String reg = "(((https?://[a-zA-Z0-9\\-.]+(?::(\\d+))?(?:(?:/[a-zA-Z0-9\\-._?,'+\\&%$=~*!():@\\\\]*)+)?))|(www\\.)[a-zA-Z0-9_\\.]+(?::(\\d+))?(?:(?:/[a-zA-Z0-9\\-._?,'+\\&%$=~*!():@\\\\]*)+)?)";
            Pattern wikiWordMatcher = Pattern.compile(reg);
            // Builds the appSchemeUri text followed by "/?dordevel=", which Linkify adds before
            // each matched address.
            String mentionsScheme = String.format("%s/?%s=", appSchemeUri.toString(), "dordevel");
			Linkify.addLinks(doctorView, wikiWordMatcher, mentionsScheme);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
