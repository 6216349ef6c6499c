/*
 * Shows a patient's case photos in a sticky-header grid, for the patient id passed in the
 * launching intent or, failing that, the logged-in user's own id. onCreate sets the layout, wires
 * the views in initViews, then calls loadCase. loadCase shows any cached case pictures at once
 * through caseInfoHandler, then asks PatientCasePics for a fresh copy, which reports to
 * PatientCaseInfoCallback. onResume repeats the load and posts message 0 again, so the grid is
 * reloaded each time the screen comes back to the front. The pics field and the handler have
 * package access, and both the callback and the handler are given this activity.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.easemob.chatui.adapter.PatientPhotoAdapter;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.util.http.api.PatientCasePics;
import com.dordevel.yizhe.util.http.model.PatientCaseShowModel;
import com.dordevel.yizhe.widget.stickylistview.SHeadersGridView;
import com.dordevel.yizhe.base.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;

public class PatientCaseInfo extends BaseActivity implements
        View.OnClickListener {

    String patientId = null;
    private ImageView backButton;
    private WebView webView;
    private Intent intent = null;
    private SHeadersGridView gridView;
    PatientPhotoAdapter caseAdapter;
    ArrayList<PatientCaseShowModel.PatientCaseData> pics = null;

    private void initViews() {
        intent = getIntent();
        if (intent != null) {
            patientId = intent.getStringExtra("PATIENT.CASE.INFO.PID.KEY");
        }

        // An empty or absent extra falls back to the profile's pid.
        if (TextUtils.isEmpty(patientId)) {
            patientId = ProfileHolder.getInstance().getUser().getPid();
        }
        backButton = (ImageView) this.findViewById(R.id.patient_case_info_back);
        gridView = (SHeadersGridView) findViewById(R.id.grid_view);
        backButton.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.fange);
        // The web view is set up and loaded with a bundled asset, but it is hidden right after;
        // the grid is the visible content.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/feedback.html");
        webView.setVisibility(View.GONE);

        gridView.setVisibility(View.VISIBLE);

        // The adapter takes the id as a String, and concatenating with "" turns a null id into the
        // text "null".
        caseAdapter = new PatientPhotoAdapter(getApplicationContext(),patientId+"") ;
        gridView.setAdapter(caseAdapter);

        // 内容在拉伸(滑过padding时)的时候将不会被截.
        gridView.setClipToPadding(false);
        gridView.setHeadersIgnorePadding(true);
        //true顶上总有蓝色布局
        gridView.setAreHeadersSticky(false);

    }

    public static void start(Context context,int pid) {
        Intent starter = new Intent(context, PatientCaseInfo.class);
        starter.putExtra("PATIENT.CASE.INFO.PID.KEY", pid);
        ((Activity) context).startActivity(starter);
    }

    public static void start(Context context,String pid) {
        Intent starter = new Intent(context, PatientCaseInfo.class);
        starter.putExtra("PATIENT.CASE.INFO.PID.KEY", pid);
        ((Activity) context).startActivity(starter);
    }

    private void loadCase() {
        PatientCasePics mPatientCaseProtocol = new PatientCasePics() ;
        ProfileHolder.getInstance();
        // Cache entries are keyed by a fixed prefix plus the patient id, so each patient has a
        // separate cached case model.
        PatientCaseShowModel obj_c = (PatientCaseShowModel) CacheStore.get("CACHE.CASE.INFO.KEY" + patientId) ;
        // Only a model with at least one picture counts as a hit. A hit fills pics and posts
        // message 0 for immediate display; a miss shows the loading indicator instead.
        if(obj_c != null && obj_c.pics != null && obj_c.pics.size() > 0 ){
            pics = obj_c.pics ;
            caseInfoHandler.sendEmptyMessage(0) ;
        }else{
            showLoading();
        }
        // The network refresh runs in both cases, so cached data is shown first and then replaced
        // when the callback fires.
        mPatientCaseProtocol.setLoadListener(new PatientCaseInfoCallback(this));
        mPatientCaseProtocol.setQuery(patientId,0);
        mPatientCaseProtocol.refresh();
    }

    Handler caseInfoHandler = new PatientCaseInfoHandler(this);

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId() ;
        switch(id){
            case R.id.patient_case_info_back:
                this.finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        this.setContentView(R.layout.patient_case_info_show);
        initViews();
        loadCase();

    }

    /**
     * Orders case entries newest first by their add_time day.
     */
    class DateComparator implements Comparator{

        public int compare(Object arg0, Object arg1) {
            int flag=0;
            PatientCaseShowModel.PatientCaseData topic1 = (PatientCaseShowModel.PatientCaseData)arg0;
            PatientCaseShowModel.PatientCaseData topic2 = (PatientCaseShowModel.PatientCaseData)arg1;
            flag=compareByDate(topic1,topic2);
            return flag;
        }

        /**
         * Each add_time is parsed as yyyy-MM-dd. A later date returns -1 so it sorts ahead, an
         * earlier one returns 1, and the same day returns 0. If either string fails to parse, the
         * stack trace is printed and 0 is returned, so the pair is treated as equal.
         */
        public int compareByDate(PatientCaseShowModel.PatientCaseData arg0,PatientCaseShowModel.PatientCaseData arg1){
            int flag=0;	//标记
            //PatientCaseData类中的add_time属性
            try {
                long t1 = new SimpleDateFormat("yyyy-MM-dd").parse(arg0.add_time).getTime();
                long t2 = new SimpleDateFormat("yyyy-MM-dd").parse(arg1.add_time).getTime();
                if(t1>t2){
                    flag=-1;	//降序排列
                }else if(t1<t2){
                    flag=1;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return flag;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity, and the event is still passed on to the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate has already called loadCase, so on first launch the load runs twice. The extra
        // message below asks the handler to redraw even when the cache held nothing.
        loadCase();
        caseInfoHandler.sendEmptyMessage(0) ;
    }

}
