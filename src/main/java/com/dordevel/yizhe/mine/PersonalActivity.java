/*
 * Shows the signed-in user's description text, read from ProfileHolder, with a back button that
 * closes the screen through a listener.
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

public class PersonalActivity extends BaseActivity{

    private TextView infoView;

    public static void start(Context context){
        Intent intent=new Intent(context,PersonalActivity.class);
        ((Activity)context).startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity);

        findViewById(R.id.back).setOnClickListener(new PersonalFinishListener(this));

        infoView=(TextView)findViewById(R.id.info);
        // Any exception while reading the profile, such as a missing profile or user info, is
        // printed and leaves the text view unchanged.
        try {
            UserProfile userProfile = ProfileHolder.getInstance();
            UserInfo userInfo=userProfile.getUserInfo();
            infoView.setText(userInfo.get_desc());
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

}
