/*
 * Shows the certification screen with the request section visible and the info text hidden. The
 * cancel and request buttons are wired to listeners that receive this activity.
 */
package com.dordevel.yizhe.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dordevel.yizhe.base.BaseActivity;
import com.dordevel.yizhe.base.R;

/**
 * 认证信息
 */

public class AuthenticationActivity extends BaseActivity {
    private TextView infoView;
    private View requestLayout;

    /**
     * context must be an Activity, because it is cast before startActivity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AuthenticationActivity.class);
        ((Activity) context).startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authentication_activity);
        findViewById(R.id.cancel).setOnClickListener(new AuthenticationBackListener(this));
        findViewById(R.id.request).setOnClickListener(new AuthenticationRequestListener(this));
        infoView = (TextView) findViewById(R.id.info);
        requestLayout = findViewById(R.id.request_layout);
        // Visibility is set here whatever the layout defaults are, so the screen always opens in
        // its request state.
        infoView.setVisibility(View.GONE);
        requestLayout.setVisibility(View.VISIBLE);
    }
}
