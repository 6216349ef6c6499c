/*
 * Test settings screen with one checkbox that mirrors the boolean preference m2_env_test, which
 * defaults to false. PreferenceUtil is initialised first if needed, because the value is read
 * straight after; changes go to EnvTestCheckListener.
 */
package com.dordevel.yizhe.mine;

import android.os.Bundle;
import android.widget.CheckBox;

import com.dordevel.yizhe.util.pref.PreferenceUtil;
import com.dordevel.yizhe.base.BaseActivity;
import com.dordevel.yizhe.base.R;

public class TestSettingsActivity extends BaseActivity {
    private CheckBox m2Checkbox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_settings_test_activity);
        findViewById(R.id.back).setOnClickListener( new FinishClickListener(this));
        m2Checkbox = (CheckBox) findViewById(R.id.m2_checkbox);
        if(!PreferenceUtil.getInstance(this).isInitialized()) {
            PreferenceUtil.getInstance(this).init();
        }
        boolean isM2 = PreferenceUtil.getInstance(this).getBoolean("m2_env_test" , false);
        // The stored state is applied before the listener is attached, so loading it does not
        // trigger the listener.
        m2Checkbox.setChecked(isM2);
        m2Checkbox.setOnCheckedChangeListener(new EnvTestCheckListener(this));
    }
}
