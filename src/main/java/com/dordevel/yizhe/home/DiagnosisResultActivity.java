/*
 * Diagnosis result screen that is started for a result under request code 10, which
 * AddPatientActivity.onActivityResult matches to read EXTRA_DIAGNOSIS_RESULT back.
 */
package com.dordevel.yizhe.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;

import com.dordevel.yizhe.base.BaseActivity;
import com.dordevel.yizhe.base.R;

import java.util.ArrayList;

public class DiagnosisResultActivity extends BaseActivity {
    /**
     * Passes the caller's current diagnosis list as EXTRA_DIAGNOSIS_RESULT, so the screen can
     * start from it.
     */
    public static void start(FragmentActivity fragmentActivity, ArrayList<String> diagnosisResults) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("EXTRA_DIAGNOSIS_RESULT", diagnosisResults);
        intent.setClass(fragmentActivity, DiagnosisResultActivity.class);
        fragmentActivity.startActivityForResult(intent, 10);
    }

    @Override
    public void back(View v) {
        finish();
        overridePendingTransition(0, R.anim.anim_fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diagnosis_activity);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KEYCODE_BACK; back finishes the screen with a fade-out before the superclass sees
        // the key.
        if (event.getKeyCode() == 4) {
            back(null);
        }
        return super.onKeyDown(keyCode, event);
    }
}
