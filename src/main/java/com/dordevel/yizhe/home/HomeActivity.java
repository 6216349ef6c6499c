/*
 * Home screen entry point that keeps all its behaviour from HomeBaseActivity.
 */
package com.dordevel.yizhe.home;

import android.os.Bundle;

public class HomeActivity extends HomeBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
