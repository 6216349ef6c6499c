/*
 * Derives a key: null for null or empty input, otherwise the first 20 characters of the md5 of a
 * fixed prefix followed by the input.
 */
package com.dordevel.yizhe.login;

import com.dordevel.yizhe.util.StringUtils;
import com.dordevel.yizhe.util.http.ApiClient;

public class SignatureUtil {
	
	public static String encodeKey(String askey){
		if(StringUtils.isEmpty(askey))
			return null;
		return ApiClient.md5(YIZHE_89HK_PREKEY+askey).substring(0, 20);
	}
	
	private static final String YIZHE_89HK_PREKEY = "YOUR_KEY_PREFIX_";

}
