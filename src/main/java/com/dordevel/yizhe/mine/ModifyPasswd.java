/*
 * Shows the password change layout and closes through a listener bound to the cancel button.
 */
package com.dordevel.yizhe.mine;

import android.os.Bundle;

import com.dordevel.yizhe.base.BaseActivity;
import com.dordevel.yizhe.base.R;

public class ModifyPasswd extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_passwd);

        findViewById(R. id.cancel).setOnClickListener(new ModifyPasswdFinishListener(this));
    }
}
