/*
 * Shows the signed-in user's hospital and department from the cached user info in ProfileHolder,
 * read once in onCreate. The cancel button is wired to a listener given this activity.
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
 * 医院科室
 */

public class HospitalActivity extends BaseActivity {
    private TextView hospitalInfoView;
    private TextView officesInfoView;

    /**
     * context must be an Activity because of the cast.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HospitalActivity.class);
        ((Activity) context).startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hospital_activity);
        findViewById(R.id.cancel).setOnClickListener(new HospitalBackListener(this));
        hospitalInfoView = (TextView) findViewById(R.id.hospital_info);
        officesInfoView = (TextView) findViewById(R.id.offices_info);
        // If the profile has no user info, the exception is caught and both views keep their
        // layout text.
        try {
            UserProfile currentUser = ProfileHolder.getInstance();
            UserInfo host = currentUser.getUserInfo();
            hospitalInfoView.setText(host.get_hospital());
            officesInfoView.setText(host.get_department());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
