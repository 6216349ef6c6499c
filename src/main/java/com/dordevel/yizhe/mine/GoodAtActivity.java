/*
 * Shows the text returned by get_advantage of the signed-in user's cached user info from
 * ProfileHolder, read once in onCreate. The cancel button is wired to a listener given this
 * activity.
 */
package com.dordevel.yizhe.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.login.UserInfo;
import com.dordevel.yizhe.login.UserProfile;
import com.dordevel.yizhe.base.BaseActivity;
import com.dordevel.yizhe.base.R;

/**
 * 擅长疾病
 */

public class GoodAtActivity extends BaseActivity {
    private TextView infoView;

    /**
     * context must be an Activity because of the cast.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, GoodAtActivity.class);
        ((Activity) context).startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goodat_activity);
        findViewById(R.id.cancel).setOnClickListener(new GoodAtBackListener(this));
        infoView = (TextView) findViewById(R.id.info);
        // When the profile holds no user info, the exception is caught and the view keeps its
        // layout text.
        try {
            UserProfile currentUser = ProfileHolder.getInstance();
            UserInfo host = currentUser.getUserInfo();
            infoView.setText(host.get_advantage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
