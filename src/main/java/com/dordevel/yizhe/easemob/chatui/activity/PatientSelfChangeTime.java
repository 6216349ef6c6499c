/*
 * Lets the user pick a start day and an end day and hands both back to the activity that opened
 * this screen. start() opens the screen for a result, and initViews() wires the two date fields
 * and the save button to onClick. Tapping a date field opens a DatePickerDialog whose listener is
 * given that field. Save reads the text of both fields back and turns each into epoch
 * milliseconds. A result is set only when both fields are filled in and both parse.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dordevel.yizhe.base.BaseActivity;
import com.dordevel.yizhe.base.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PatientSelfChangeTime extends BaseActivity implements View.OnClickListener{
    private TextView startTimeView;
    private TextView endTimeView;
    private TextView saveButton;
    /**
     * Used as the request code in start() and as the result code on save, so the caller sees 10006
     * in both places.
     */
    public static  int REQUEST_CODE = 10006;
    private void initViews(){
        startTimeView = (TextView) findViewById(R.id.patientselftimechangestarttime);
        endTimeView = (TextView) findViewById(R.id.patientselftimechangeendtime);
        saveButton = (TextView) findViewById(R.id.patientselftimechange);
        saveButton.setOnClickListener(this);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
    }

    /**
     * The dialog opens on today's date and passes the target field to
     * SelfChangeTimeDateSetListener, so one method serves both fields.
     */
    void showDatePicker(TextView textView){
        Calendar calendar = Calendar.getInstance();

        DatePickerDialog pickerDialog = new DatePickerDialog(this,
                new SelfChangeTimeDateSetListener(this,textView),calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));

        pickerDialog.show();
    }
    /**
     * The caller reads the "starttime" and "endtime" long extras in its onActivityResult.
     */
    public static  void start(BaseActivity activity){
        Intent intent = new Intent(activity,PatientSelfChangeTime.class);
        activity.startActivityForResult(intent,REQUEST_CODE);
    }

    private void close(){
        this.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        close();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.patientselftimechangestarttime:
                showDatePicker(startTimeView);
                break;
            case R.id.patientselftimechangeendtime:
                showDatePicker(endTimeView);
                break;
            case R.id.patientselftimechange:

                // Both texts are parsed as yyyy-MM-dd in the device's default time zone, so a day
                // becomes the millisecond of its local midnight. A ParseException is only printed,
                // so the screen stays open and no result is set.
                try {
                    boolean close = true;
                    Intent intent = new Intent();
                    if(!TextUtils.isEmpty(startTimeView.getText().toString())){
                        intent.putExtra("starttime",new SimpleDateFormat("yyyy-MM-dd")
                                .parse(startTimeView.getText().toString()).getTime());
                    }else {
                        // This break leaves the whole switch, so an empty start field stops the
                        // save before the end field is read.
                        showToast(0,"起始时间不能为null");
                        break;
                    }
                        if(!TextUtils.isEmpty(endTimeView.getText().toString())){
                        intent.putExtra("endtime",new SimpleDateFormat("yyyy-MM-dd")
                                .parse(endTimeView.getText().toString()).getTime());
                    }else {
                        showToast(0,"结束时间不能为null");
                        break;
                    }
                    if (close){
                        setResult(REQUEST_CODE,intent);
                        close();
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selftimechagne);
        initViews();

    }
}
