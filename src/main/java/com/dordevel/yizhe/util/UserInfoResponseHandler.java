/*
 * Parses the user-info response and reports it to the listener only when ret is 0, a data object
 * exists and parsing yields a UserInfo; every other outcome leaves the listener uncalled.
 */
package com.dordevel.yizhe.util;

import com.dordevel.yizhe.login.UserInfo;
import com.dordevel.yizhe.util.http.JsonResponseHandler;
import com.dordevel.yizhe.util.http.api.UserInfoApi;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class UserInfoResponseHandler extends JsonResponseHandler {
    final UserInfoLoader owner;
    private final UserInfoLoader.UserInfoListener listener;
    private UserInfo userInfo;

    UserInfoResponseHandler(UserInfoLoader userInfoLoader, UserInfoLoader.UserInfoListener userInfoListener) {
        super();
        this.owner = userInfoLoader;
        this.listener = userInfoListener;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(int statusCode, JSONObject json) {
        // A missing ret counts as 0, so {"data":{...}} is treated as success while {"ret":5} goes
        // to handleFailure.
        int retVal = json.optInt("ret", 0);
        if (retVal != 0) {
            // a non-zero ret means the request failed
            handleFailure();
        } else {
            try {
                // getJSONObject throws when data is absent or not an object; the catch below then
                // prints the error, e.g. for {"ret":0}.
                JSONObject response = json.getJSONObject("data");
                if (response != null) {
                    // parseUserInfo is given the whole response, not the data object.
                    userInfo = UserInfoApi.parseUserInfo(json);
                    if (userInfo != null) {
                        // An exception thrown by the listener is caught and printed here as well.
                        listener.onUserInfo(userInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        handleFailure();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject json) {
        handleFailure();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray json) {
        handleFailure();
    }

    private void handleFailure() {
    }

}
