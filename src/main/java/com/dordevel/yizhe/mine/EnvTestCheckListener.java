/*
 * Check box handler on TestSettingsActivity. Each time the state changes, it stores the checked
 * value under the "m2_env_test" key in DemoApplication's preferences.
 */
package com.dordevel.yizhe.mine;

import android.widget.CompoundButton;

import com.dordevel.yizhe.easemob.chatui.DemoApplication;

class EnvTestCheckListener implements CompoundButton.OnCheckedChangeListener {
    final TestSettingsActivity activity;

    EnvTestCheckListener(TestSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        DemoApplication.getInstance().getPreferences().setValue("m2_env_test", isChecked);
    }
}
