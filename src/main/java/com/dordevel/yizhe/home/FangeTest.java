/*
 * Photo remark screen: shows one photo, lets the user choose a date and type a remark, then either
 * hands time and text back to the caller or, in mode 9, sends an update through CasePhotoUpdate.
 * The launching intent supplies the request id, the photo path and the mode. save picks the path
 * by mode. save2 instead adds a photo record through PatientAddPhoto with an empty path. Server
 * answers go to the FangeTest callbacks, which get this activity.
 */
package com.dordevel.yizhe.home;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordevel.yizhe.easemob.chatui.activity.BaseActivity;
import com.dordevel.yizhe.util.http.api.CasePhotoUpdate;
import com.dordevel.yizhe.util.http.api.PatientAddPhoto;
import com.dordevel.yizhe.base.ImageOptions;
import com.dordevel.yizhe.base.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FangeTest extends BaseActivity implements View.OnClickListener {
    private ImageView photoView;
    private EditText remarkEdit;
    private String photoPath;
    /**
     * The path exactly as received, kept next to the possibly rewritten photoPath.
     */
    private String originalPath;
    private int mode;
    private String requestId;
    /**
     * Seconds since the epoch, taken when the object is built; for example 1,234,567 ms gives
     * 1,234.
     */
    protected long startTime = (System.currentTimeMillis() / 1000);
    ProgressDialog progressDialog;

    private void showDatePicker() {
        Calendar c = Calendar.getInstance();
        // The fields are Calendar.YEAR, MONTH (zero-based) and DAY_OF_MONTH, so the picker opens
        // on today.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new FangeTestDateListener(this), c.get(1), c.get(2), c.get(5));
        try {
            datePickerDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void submitUpdate() {
        CasePhotoUpdate action = new CasePhotoUpdate();
        String remark = this.remarkEdit.getEditableText().toString();
        action.setLoadListener(new FangeTestEditCallback(this));
        action.updatePhoto(this.startTime, this.requestId, remark, this.photoPath);
        if (this != null) {
            try {
                this.progressDialog = ProgressDialog.show(this, "正在修改", "请稍等...", true, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.csrq_layout:
                showDatePicker();
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = getIntent();
        this.requestId = null;
        if (data != null) {
            this.requestId = data.getStringExtra("EXTRA_REQUEST_ID");
            this.photoPath = data.getStringExtra("EXTRA_REQUEST_PATH");
            this.originalPath = this.photoPath;
            // Defaults to 0 when the intent has no "code" extra, which takes the non-9 path.
            this.mode = data.getIntExtra("code", 0);
            if (9 != this.mode) {
                this.photoPath = "file://" + Uri.decode(this.photoPath);
            }
        }
        setContentView(R.layout.patient_data_photo_modify);
        findViewById(R.id.back_tv).setVisibility(8);
        findViewById(R.id.back_cancle).setVisibility(0);
        findViewById(R.id.csrq_layout).setOnClickListener(this);
        ((TextView) findViewById(R.id.csrq_tv)).setText(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()));
        Log.e("fange", "进来来～～～～～");
        this.remarkEdit = (EditText) findViewById(R.id.beizhu_et);
        this.photoView = (ImageView) findViewById(R.id.pic_view);
        ImageLoader.getInstance().displayImage(this.photoPath, this.photoView, ImageOptions.DISPLAY_OPTIONS);
    }

    public void save(View view) {
        Log.e("fange", "点击了保存:~~~" + this.mode + "  解析钱的path：" + this.originalPath + "  解析后的path：" + this.photoPath);
        // In mode 9 the screen stays until the update's answer (FangeTestEditCallback).
        if (this.mode == 9) {
            submitUpdate();
        } else {
            // The caller receives "time" as a long count of seconds and "text" as the remark.
            Intent data = new Intent();
            String remark = this.remarkEdit.getEditableText().toString();
            data.putExtra("time", this.startTime);
            data.putExtra("text", remark);
            setResult(FangeTest.RESULT_SUCCESS, data);
            finish();
        }
    }

    public void save2(View view) {
        PatientAddPhoto action = new PatientAddPhoto();
        String remark = this.remarkEdit.getEditableText().toString();
        action.setLoadListener(new FangeTestAddPhotoCallback(this));
        // Adds a record with the current time, request id and remark but an empty photo path.
        action.addPhoto(this.startTime, this.requestId, remark, "");
        try {
            this.progressDialog = ProgressDialog.show(this, "正在修改", "请稍等...", true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
