/*
 * Edit screen for an existing patient, built on AddPatientActivity's state and handlers. onCreate
 * reads the patient id, binds the edit layout and loads the record through CaseInfoQuery into
 * EditPatientLoadCallback. While the screen is resumed, a push listener is registered so the red
 * dots for new photos, logs and notes can be refreshed. save sends the changes through
 * PatientModify instead of PatientNew. Clicks not handled here fall through to the add screen's
 * handler.
 */
package com.dordevel.yizhe.home;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.push.PushMessageManager;
import com.dordevel.yizhe.util.JsonUtil;
import com.dordevel.yizhe.util.http.api.CaseInfoFetch;
import com.dordevel.yizhe.util.http.api.CaseInfoQuery;
import com.dordevel.yizhe.util.http.api.PatientModify;
import com.dordevel.yizhe.util.http.api.PatientNew;
import com.dordevel.yizhe.widget.ExpandableLayoutItemMore;
import com.dordevel.yizhe.base.R;
import com.loopj.android.http.RequestParams;

public class EditPatientActivity extends AddPatientActivity implements View.OnClickListener {
    private TextView titleView;
    private CaseInfoQuery detailLoader;
    private TextView redPointTreatment;
    private TextView redPointPrescription;
    private TextView redPointCondition;
    /**
     * Registered in onResume and unregistered in onPause, so it receives push events only while
     * the screen is in front.
     */
    PushMessageManager.PushMessageListener pushListener = new EditPatientMessageListener(this);

    /**
     * The warning depends on the share list: with exactly one id, the user is the only owner and
     * leaving deletes the case in the cloud; otherwise the user only loses access. The dialog
     * offers just a cancel button, wired to DismissClickListener.
     */
    private void showUnshareDialog(String patientId) {
        String message;
        if (this.doctorIds.size() == 1) {
            message = "您是该病例的唯一拥有者退出后云端会删除这个病例";
        } else {
            message = "退出共享后，您将失去查看和维护这个病例的权限";
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(message);
        dialog.setNegativeButton("取消", new DismissClickListener(this));
        dialog.create().show();
    }

    /**
     * Each red dot is VISIBLE (0) when PushMessageManager reports pending photos, logs or notes
     * for patientId, and GONE (8) otherwise. The null checks cover the case where onCreate never
     * bound the views because the id was empty.
     */
    final void refreshRedPoints() {
        if (this.redPointTreatment != null) {
            if (PushMessageManager.getInstance().hasPhoto(this.patientId)) {
                this.redPointTreatment.setVisibility(0);
            } else {
                this.redPointTreatment.setVisibility(8);
            }
        }
        if (this.redPointPrescription != null) {
            if (PushMessageManager.getInstance().hasLog(this.patientId)) {
                this.redPointPrescription.setVisibility(0);
            } else {
                this.redPointPrescription.setVisibility(8);
            }
        }
        if (this.redPointCondition == null) {
            return;
        }
        if (PushMessageManager.getInstance().hasShorthand(this.patientId)) {
            this.redPointCondition.setVisibility(0);
        } else {
            this.redPointCondition.setVisibility(8);
        }
    }

    @Override
    public void back(View v) {
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    /**
     * The superclass still handles codes 10 and 11. Code 15 reloads a new CaseInfoFetch whatever
     * the result code is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 15) {
            CaseInfoFetch caseInfoFetch = new CaseInfoFetch();
            caseInfoFetch.reload();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_zdjg_layout_layout:
                DiagnosisResultActivity.start(this, this.diagnosisResults);
                return;
            case R.id.view_jzzt_layout:
                // Records in the "isFirstShow" preferences (mode 0, private) that the status
                // dialog has been opened.
                getSharedPreferences("isFirstShow", 0).edit().putBoolean("isFirstShow", true).commit();
                showDiagnosisDialog(this);
                return;
            case R.id.view_zlk_layout:
                // The dot is hidden and the push flag cleared before the data screen opens, so it
                // does not show again on resume.
                this.redPointTreatment.setVisibility(8);
                PushMessageManager.getInstance().clearPhoto(this.patientId);
                PatientDataActivityold.start(this, this.patientId);
                return;
            case R.id.btn_cancelshare:
                showUnshareDialog(this.patientId);
                return;
            default:
                // Doctors, consultation history and the other ids are handled by
                // AddPatientActivity's onClick.
                super.onClick(view);
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already skipped the add layout because of its instanceof check.
        this.editMode = true;
        Intent data = getIntent();
        if (data != null) {
            this.patientId = data.getStringExtra("EXTRA_REQUEST_ID");
        }
        // Without an id, no layout is set and no views are bound; later handlers that use the
        // views depend on this branch having run.
        if (!TextUtils.isEmpty(this.patientId)) {
            setContentView(R.layout.edit_patient_activity);
            findViewById(R.id.patient_detail_layout).setOnClickListener(this);
            this.titleView = (TextView) findViewById(R.id.title_tv);
            findViewById(R.id.view_ysxx_layout).setOnClickListener(this);
            findViewById(R.id.view_zdjg_layout_layout).setOnClickListener(this);
            findViewById(R.id.view_zlk_layout).setOnClickListener(this);
            findViewById(R.id.view_gxys_layout).setOnClickListener(this);
            findViewById(R.id.view_jzzt_layout).setOnClickListener(this);
            findViewById(R.id.view_jbzl_layout).setOnClickListener(this);
            findViewById(R.id.view_hzls_layout).setOnClickListener(this);
            findViewById(R.id.view_cf_layout).setOnClickListener(this);
            findViewById(R.id.view_bqsj_layout).setOnClickListener(this);
            findViewById(R.id.btn_cancelshare).setOnClickListener(this);
            this.doctorsView = (TextView) findViewById(R.id.doctors);
            this.redPointTreatment = (TextView) findViewById(R.id.red_point_zlk);
            this.redPointPrescription = (TextView) findViewById(R.id.red_point_cf);
            this.redPointCondition = (TextView) findViewById(R.id.red_point_bqsj);
            this.diagnosisLayout = (ExpandableLayoutItemMore) findViewById(R.id.zdjg_result);
            this.statusView = (TextView) findViewById(R.id.textview_jzzt);
            refreshDiagnosisList();
            // The patient is loaded first, so a save keeps the diagnoses and status it did not change.
            this.detailLoader = new CaseInfoQuery();
            this.detailLoader.getParams().put("pid", this.patientId);
            this.detailLoader.setLoadListener(new EditPatientLoadCallback(this));
            this.detailLoader.reload();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KEYCODE_BACK, checked here on keyCode rather than on the event.
        if (keyCode == 4) {
            back(null);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        PushMessageManager.getInstance().unregister(this.pushListener);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // refreshRedPoints runs after registering, so state that changed while paused is shown at
        // once.
        PushMessageManager.getInstance().register(this.pushListener);
        super.onResume();
        refreshRedPoints();
    }

    /**
     * Unlike the add path, there is no check on the name or on the number of diagnoses; only the
     * id, diagnoses, share list and status are sent.
     */
    @Override
    public void save(View view) {
        try {
            String result = JsonUtil.getMapper().writeValueAsString(this.diagnosisResults);
            Log.d("ssssssssssssresult", "result = " + result);
            String statusId = this.patientStatus == null ? "" : this.patientStatus.id;
            PatientModify action = new PatientModify();
            RequestParams params = action.getParams();
            params.put("id", this.patientId);
            params.put("treatresult", result);
            String userId = ProfileHolder.getInstance().getUser().get_uid();
            // The current user is always kept in the share list. This changes doctorIds itself,
            // which showUnshareDialog later counts.
            if (!this.doctorIds.contains(userId)) {
                this.doctorIds.add(userId);
            }
            params.put("shareid", PatientNew.joinIds(this.doctorIds));
            params.put("status", statusId);
            action.setLoadListener(new EditPatientCallback(this));
            action.reload();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Kept apart from the request block, so a failure showing the dialog does not stop the
        // request, and a failed request still shows the dialog.
        try {
            this.progressDialog = ProgressDialog.show(this, "正在保存", "请稍等...", true, false);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
