/*
 * Form screen for creating a patient: name, a two-state sex toggle, diagnosis results, a visit
 * status and the doctors the record is shared with. Diagnoses and doctor ids come from child
 * screens started for a result with request codes 10 and 11. onActivityResult stores what they
 * return and redraws diagnosisLayout or doctorsView. The status is chosen in a dialog listing
 * MyPatientActivity.patientStatuses. save checks the form, turns diagnosisResults into JSON and
 * sends everything through PatientNew, whose answer goes to PatientAddCallback.
 * EditPatientActivity inherits this state and these handlers, so onCreate builds this layout only
 * for the plain add screen.
 */
package com.dordevel.yizhe.home;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.dordevel.yizhe.easemob.chatui.activity.BaseActivity;
import com.dordevel.yizhe.util.JsonUtil;
import com.dordevel.yizhe.util.UserInfoCache;
import com.dordevel.yizhe.util.http.api.PatientNew;
import com.dordevel.yizhe.util.http.model.PatientStatusModel;
import com.dordevel.yizhe.widget.DiagnosisItemView;
import com.dordevel.yizhe.widget.ExpandableLayoutItemMore;
import com.dordevel.yizhe.base.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AddPatientActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set by save rather than held in a local, so the dialog can still be reached after save
     * returns.
     */
    protected ProgressDialog progressDialog;
    protected TextView doctorsView;
    private ImageView sexImage;
    private int defaultSex = 1;
    /**
     * Starts as an empty PatientStatus; save sends its id, or "" if the field has been set to
     * null.
     */
    protected PatientStatusModel.PatientStatus patientStatus = new PatientStatusModel.PatientStatus();
    /**
     * Source of truth for the diagnosis rows; diagnosisLayout is rebuilt from this list in order.
     */
    protected ArrayList<String> diagnosisResults = new ArrayList();
    /**
     * Also handed to the doctor picker, so the picker opens with the current selection.
     */
    protected ArrayList<String> doctorIds = new ArrayList();
    /**
     * Only 1 and 2 occur through the toggle; 1 shows the male image and any other value the female
     * one.
     */
    public int sex = 1;
    protected boolean editMode = false;
    /**
     * Empty for a new patient; EditPatientActivity fills it from the launching intent.
     */
    protected String patientId = "";
    protected ExpandableLayoutItemMore diagnosisLayout;
    protected TextView statusView;

    private void updateSexImage(int s) {
        if (s == 1) {
            this.sexImage.setImageResource(R.drawable.g_gender_man);
        } else {
            this.sexImage.setImageResource(R.drawable.g_gender_woman);
        }
    }

    public static void start(FragmentActivity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, AddPatientActivity.class);
        activity.startActivity(intent);
    }

    protected void refreshDiagnosisList() {
        rebuildDiagnosisViews();
    }

    /**
     * Only shows the dialog for a live Activity context, because a dialog on a finishing activity
     * cannot be attached to its window. The list's positions match
     * MyPatientActivity.patientStatuses one to one.
     */
    public void showDiagnosisDialog(Context context) {
        if ((context instanceof Activity) && !((Activity) context).isFinishing()) {
            // "layout_inflater" is the string value of Context.LAYOUT_INFLATER_SERVICE.
            View customDialog = (LinearLayout) ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.diagnosis_list_dialog, null);
            ListView contentList = (ListView) customDialog.findViewById(R.id.list);
            Dialog dialog = new Dialog(context, R.style.custom_dialog);
            // 就诊状态: the statuses the patient list is grouped by.
            ArrayList<String> names = new ArrayList<String>();
            for (PatientStatusModel.PatientStatus ps : MyPatientActivity.patientStatuses) {
                names.add(ps.name);
            }
            contentList.setAdapter(new ArrayAdapter<String>(context, R.layout.simple_list_item, android.R.id.text1, names));
            // The listener gets this activity and the dialog, so it can act on both when a status
            // is picked.
            contentList.setOnItemClickListener(new StatusItemClickListener(this, dialog));
            dialog.setContentView(customDialog);
            dialog.show();
        }
    }

    protected void addDiagnosisView(String diagnosis) {
        DiagnosisItemView diagnosisView = new DiagnosisItemView(this);
        // Rows are added with no delete listener and their divider set to GONE (8).
        diagnosisView.setonDeleteClickListener(null);
        diagnosisView.setText(diagnosis);
        diagnosisView.setDividerVisibility(8);
        this.diagnosisLayout.addView(diagnosisView);
    }

    /**
     * Shows at most the first three display names, with a separator between them and none after
     * the last. For example, five ids give "A", separator, "B", separator, "C". A null list leaves
     * doctorsView unchanged.
     */
    protected void showDoctorNames(List<String> doctorIds) {
        int i;
        String names = "";
        if (doctorIds != null) {
            int size = doctorIds.size();
            if (size > 3) {
                size = 3;
            }
            for (i = 0; i < size; i++) {
                String displayName = UserInfoCache.getInstance().getDisplayName((String) doctorIds.get(i));
                names = names + displayName;
                if (i != size - 1) {
                    names = names + "\ufffd\ufffd\ufffd ";
                }
            }
            if (this.doctorsView != null) {
                this.doctorsView.setText(names);
            }
        }
    }

    protected void rebuildDiagnosisViews() {
        // Clearing first means calling this twice does not duplicate rows.
        this.diagnosisLayout.removeAllViews();
        Iterator it = this.diagnosisResults.iterator();
        while (it.hasNext()) {
            addDiagnosisView((String) it.next());
        }
    }

    @Override
    public void back(View view) {
        finish();
        overridePendingTransition(0, R.anim.anim_fade_out);
    }

    /**
     * Acts only when resultCode equals RESULT_SUCCESS. Code 10 is the diagnosis screen and code 11
     * is the doctor picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_SUCCESS) {
            switch (requestCode) {
                case 10:
                    // The old diagnoses are dropped before the null check, so a success with no
                    // list empties the form.
                    this.diagnosisResults.clear();
                    this.diagnosisLayout.removeAllViews();
                    ArrayList<String> requestResult = data.getStringArrayListExtra("EXTRA_DIAGNOSIS_RESULT");
                    if (requestResult != null) {
                        this.diagnosisResults.addAll(requestResult);
                        rebuildDiagnosisViews();
                        return;
                    }
                    return;
                case 11:
                    requestResult = data.getStringArrayListExtra("EXTRA_REQUEST_RESULT");
                    // Unlike case 10, a missing list here leaves the current doctor ids in place.
                    if (requestResult != null) {
                        this.doctorIds.clear();
                        this.doctorIds.addAll(requestResult);
                        showDoctorNames(requestResult);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_zdjg_layout_layout:
                DiagnosisResultActivity.start(this, this.diagnosisResults);
                return;
            case R.id.view_jzzt_layout:
                showDiagnosisDialog(this);
                return;
            case R.id.view_gxys_layout:
                MultiChoiceDoctorActivity.start3(this, 11, this.doctorIds);
                return;
            case R.id.textview_zlk:
                save(view, true);
                return;
            case R.id.view_hzls_layout:
                ConsultationHistoryActivity.start(this);
                return;
            case R.id.sex_img:
                // Flips 1 to 2 (1 % 2 + 1) and 2 to 1 (2 % 2 + 1).
                this.sex = (this.sex % 2) + 1;
                updateSexImage(this.sex);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass sets its own layout and views after calling super.onCreate, so this add
        // layout is skipped for it.
        if (!(this instanceof EditPatientActivity)) {
            setContentView(R.layout.add_patient_activity);
            findViewById(R.id.view_zdjg_layout_layout).setOnClickListener(this);
            findViewById(R.id.view_gxys_layout).setOnClickListener(this);
            findViewById(R.id.view_jzzt_layout).setOnClickListener(this);
            findViewById(R.id.textview_zlk).setOnClickListener(this);
            this.doctorsView = (TextView) findViewById(R.id.doctors);
            // 8 is View.GONE and 0 is View.VISIBLE: the cancel text view replaces the usual back
            // view.
            findViewById(R.id.back_tv).setVisibility(8);
            TextView backView = (TextView) findViewById(R.id.back_cancle);
            backView.setVisibility(0);
            backView.setText("\ufffd\ufffd\ufffd\u5a11\ufffd");
            this.sexImage = (ImageView) findViewById(R.id.sex_img);
            this.sexImage.setOnClickListener(this);
            updateSexImage(this.sex);
            this.diagnosisLayout = (ExpandableLayoutItemMore) findViewById(R.id.zdjg_result);
            this.statusView = (TextView) findViewById(R.id.textview_jzzt);
            refreshDiagnosisList();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK; back runs first, then the key still goes to the superclass.
        if (event.getKeyCode() == 4) {
            back(null);
        }
        return super.onKeyDown(keyCode, event);
    }

    public void save(View view) {
        save(view, false);
    }

    public void save(View view, boolean isJumpToDataInfo) {
        // Refuses with a short toast unless diagnosisLayout holds at least two child views.
        if (this.diagnosisLayout.getChildCount() <= 1) {
            Toast.makeText(this, "\u7487\u950b\u574a\ufffd\ufffd\ufffd\u7487\ufffd\ufffd\ufffd\ufffd\u7f01\ufffd\ufffd\ufffd\ufffd", 0).show();
            return;
        }
        PatientNew action = new PatientNew();
        action.setLoadListener(new PatientAddCallback(this, isJumpToDataInfo));
        String name = ((EditText) findViewById(R.id.name_et)).getEditableText().toString();
        if (TextUtils.isEmpty(name)) {
            // An empty name is checked after the request object and its listener are built, but
            // before anything is sent.
            Toast.makeText(this, "\u5a23\u8bf2\ufffd\ufffd\ufffd\ufffd\uff48\ufffd\ufffd\u6fb6\u8fab\u89e6\u951b\ufffd\ufffd\ufffd\ufffd\u701b\ufffd\u6d93\ufffd\ufffd\ufffd\u6212\u8d1f\u7ecc\ufffd", 1).show();
            return;
        }
        String result = "";
        try {
            // Jackson writes the list as a JSON array, for example ["a","b"]. If that fails, the
            // request still goes out with result as "".
            result = JsonUtil.getMapper().writeValueAsString(this.diagnosisResults);
            Log.d("ssssssssssssresult", "result = " + result);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        String statusId = this.patientStatus == null ? "" : this.patientStatus.id;
        action.addPatient(name, this.sex, result, statusId, this.doctorIds);
        // The dialog is indeterminate and not cancelable, so it stays up until other code
        // dismisses it.
        this.progressDialog = ProgressDialog.show(this, "\u59dd\uff45\ufffd\u3124\ufffd\ufffd\u701b\ufffd", "Please wait...", true, false);
    }
}
