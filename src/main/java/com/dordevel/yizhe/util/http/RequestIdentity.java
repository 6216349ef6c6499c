/*
 * Supplies the device and user identifiers that ApiClient adds to every request and mixes into its
 * token.
 */
package com.dordevel.yizhe.util.http;

import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.login.UserInfo;
import com.dordevel.yizhe.login.UserProfile;
import com.dordevel.yizhe.util.device.AndroidDeviceManager;

public class RequestIdentity {
    
    public static String getImei() {
        String imei = AndroidDeviceManager.getInstance().getImei();
        // Null and empty both become "", so callers never see null.
        if (null == imei || imei.length() <= 0){
        	imei = "";
        }
        return imei;
    }
    
    public static String getUserId() {
        String mUID = "";
        // Any failure while reading the profile, such as missing user info, is caught and yields
        // "".
        try {
            UserProfile currentUser = ProfileHolder.getInstance();
            UserInfo mTUser = currentUser.getUserInfo();
            mUID = mTUser.get_uid();
        } catch (Exception e) {
            e.printStackTrace();
            mUID = "";
        }
        return mUID;
    }

	
}
