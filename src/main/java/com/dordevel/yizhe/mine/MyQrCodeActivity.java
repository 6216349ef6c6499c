/*
 * Shows the signed-in user's QR code card, filled from the profile held by ProfileHolder. loadUser
 * fills in the avatar, name and title line, and onCreate loads the QR code image after it. Each
 * field is set only when its value is non-empty, so the layout's defaults stay for missing data.
 * Images load asynchronously through imageLoader2.
 */
package com.dordevel.yizhe.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.login.UserInfo;
import com.dordevel.yizhe.login.UserProfile;
import com.dordevel.yizhe.base.BaseActivity;
import com.dordevel.yizhe.base.R;

public class MyQrCodeActivity extends BaseActivity {

    private ImageView qrCodeView;
    private ImageView avatarView;
    private TextView nameView;
    private TextView titleView9;

    /**
     * context must be an Activity, because it is cast to Activity before starting the screen.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyQrCodeActivity.class);
        ((Activity) context).startActivity(intent);
    }

    public void loadUser() {
        UserProfile userProfile = ProfileHolder.getInstance();
        UserInfo userInfo = userProfile.getUserInfo();

        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.get_head()))
                imageLoader2.displayImage(userInfo.get_head(),
                        avatarView, displayOptions);


            if (!TextUtils.isEmpty(userInfo.get_name())) {
                nameView.setText(userInfo.get_name());
            }

            // The hospital and teaching titles share one line, separated by two spaces, and the
            // line is set when either of them is non-empty.
            if (!TextUtils.isEmpty(userInfo.get_hostitle()) || !TextUtils.isEmpty(userInfo.get_teachtitle())) {
                titleView9.setText(userInfo.get_hostitle() + "  " + userInfo.get_teachtitle());
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_qrcode_activity);
        setBarTitle("二维码名片");
        qrCodeView = (ImageView) findViewById(R.id.qrcode_iv);
        avatarView = (ImageView) findViewById(R.id.userIcon);
        nameView = (TextView) findViewById(R.id.userName);
        titleView9 = (TextView) findViewById(R.id.hostitle_teachtitle);

        // The views must be bound before loadUser runs, because it writes into them.
        loadUser();

        UserProfile userProfile = ProfileHolder.getInstance();
        if (userProfile != null) {
            UserInfo userInfo = userProfile.getUserInfo();
            if (userInfo != null) {
                if (!TextUtils.isEmpty(userInfo.get_qrcode())) {
                    imageLoader2.displayImage(userInfo.get_qrcode(),
                            qrCodeView, displayOptions);
                }
            }

            // The cancel button gets its listener only when a profile exists.
            findViewById(R.id.cancel).setOnClickListener(new MyQrCodeFinishListener(this));
        }

    }

}
