/*
 * Activity that only shows the activity_service layout (体验服务); everything else comes from
 * BaseActivity.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.os.Bundle;

import com.dordevel.yizhe.base.R;

/**
 * 体验服务
 */
public class ExperienceService extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
    }
}
