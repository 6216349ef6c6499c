/*
 * Static entry points that tie the stored Token to the ProfileHolder profile. loadToken and
 * restoreSession bring a stored session back, save writes the profile's current token and user
 * info, and logout clears both. currentToken mirrors the last token loaded or saved, or is null
 * after a failed load or a logout.
 */
package com.dordevel.yizhe.login.auth;

import android.content.Context;

import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.login.UserInfo;
import com.dordevel.yizhe.login.UserProfile;

public class TokenManager {
    public static Token currentToken;
    private final static String TAG = TokenManager.class.getSimpleName();
    /**
     * Returns the stored token only when it loads and passes isValid. A cleared token, whose token
     * and rftoken are empty, yields null and resets currentToken.
     */
    public static Token loadToken(Context context) {
        if (context == null) {
            return null;
        }

        Token accessToken = new TokenImpl();
        boolean ret = accessToken.loadToken(context);

        if (ret && accessToken.isValid()) {
            currentToken = accessToken;
        } else {
            currentToken = null;
            accessToken = null;
        }

        return accessToken;
    }
    /**
     * Succeeds whenever a valid token was found, even if no saved UserInfo exists for its uid; in
     * that case the login flag is not set here.
     */
    public static void restoreSession(Context context, TokenListener listener) {
        if (context == null) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }

        Token accessToken = loadToken(context);
        if (accessToken == null) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }

        currentToken = accessToken;

        UserProfile profile = ProfileHolder.getInstance();

        profile.setAuthToken(accessToken);

        UserInfo userInfo = UserInfo.loadFromFile(context, accessToken.getUid());
        if (userInfo != null) {
            profile.setUserInfo(userInfo);
            profile.setLoginFlag(true);
        }


        if (listener != null) {
            listener.onSuccess();
        }

    }
    /**
     * Clears the profile's own token rather than currentToken, then resets the profile. A null
     * context returns before any of this, leaving currentToken as it was.
     */
    public static void logout(Context context) {
        System.out.println("退出登录。。。"+context) ;
        if (context == null) {
            return;
        }
        UserProfile currentUser = ProfileHolder.getInstance();

        Token token = currentUser.getAuthToken();
        if (token != null) {
            System.out.println("退出 token。。。。。。。。"+token.clearToken(context)+"   "+context) ;
            token.clearToken(context);
        }
        System.out.println("清理数据。。。。");

        currentUser.reset();

        currentToken = null;
    }

    public interface TokenListener {
        void onSuccess();
        void onFailure();
    }
    /**
     * currentToken follows the profile's token even when that is null. User info is written only
     * when both the info and the token exist, keyed by the token's uid.
     */
    public static synchronized void save(Context context) {
        if (context == null) {
            return;
        }
        UserProfile currentUser = ProfileHolder.getInstance();

        Token token = currentUser.getAuthToken();
        if (token != null) {
            token.saveToken(context);
        }

        currentToken = token;

        UserInfo userInfo = currentUser.getUserInfo();
        if (userInfo != null && token != null) {
            userInfo.saveToFile(context, token.getUid());
        }
    }
}
