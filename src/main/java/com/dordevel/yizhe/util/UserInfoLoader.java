/*
 * Starts a user-info request through UserInfoApi for one user id and routes its parsed result to a
 * UserInfoListener through a fresh UserInfoResponseHandler per call.
 */
package com.dordevel.yizhe.util;

import android.app.Activity;

import com.dordevel.yizhe.login.UserInfo;
import com.dordevel.yizhe.util.http.api.UserInfoApi;

public class UserInfoLoader {

    public void fetchUserInfo(Activity context, String userUid, UserInfoListener listener) {
        UserInfoApi userInfoApi = new UserInfoApi();
        UserInfoResponseHandler responseHandler = new UserInfoResponseHandler(this, listener);
        userInfoApi.loadUserInfo(context, userUid, responseHandler);
    }

    public interface UserInfoListener {
        void onUserInfo(UserInfo userInfo);
    }
}
