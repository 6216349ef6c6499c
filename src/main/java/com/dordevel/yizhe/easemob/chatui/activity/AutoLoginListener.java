/*
 * Token listener for the main activity's automatic login. On success it logs and reads the auth
 * token from the shared profile that ProfileHolder returns; on failure it only logs.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.util.Log;

import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.login.UserProfile;
import com.dordevel.yizhe.login.auth.TokenManager;

class AutoLoginListener implements TokenManager.TokenListener {
    final MainActivity activity;

    AutoLoginListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {

        Log.i("MainActivity", "autoLogin(): success");
        UserProfile profile = ProfileHolder.getInstance();

        profile.getAuthToken();
    }

    @Override
    public void onFailure() {
        Log.i("MainActivity", "autoLogin(): failed");
    }
}
