/*
 * Defines a signed-in session credential that can be saved and loaded through an Android Context,
 * checked for validity, refreshed, and turned into Cookie header values. It is Serializable, so an
 * implementation can be passed or stored as a whole.
 */
package com.dordevel.yizhe.login.auth;

import android.content.Context;

import java.io.Serializable;

public interface Token extends Serializable {

    boolean loadToken(Context context);
    boolean saveToken(Context context);
    boolean clearToken(Context context);
    boolean isValid();

    String getHxPassword();
    void    setPid(String pid);
    String getPid();
    void    refresh(TokenCallback callback,boolean ismustrefresh);
    String getUserId();
    String getUid();
    String getLoginCookie();
    String getCookie();

    /** The Cookie value of signed-in calls. */
    default String getAccessToken() {
        return getCookie();
    }

    /** The Cookie value of the token refresh, which carries rftoken. */
    default String getRefreshToken() {
        return getLoginCookie();
    }

    interface TokenCallback {
        void onResult(boolean success);
    }
}
