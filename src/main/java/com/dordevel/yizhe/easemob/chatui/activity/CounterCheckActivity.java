/*
 * Shows the review reminders (复诊提醒). initViews reads a cached NormHaveMedicineRemindModel into
 * remindModel. Each onResume draws that model through refreshList and then starts a
 * ReviewRemindQuery, whose result goes to MedicineRemindCallback. refreshList switches between the
 * reminder list and an empty-state scroll view. An Integer arriving in onDataReceived triggers
 * another query, and the "tp" extra from start is handed on to AddCounterCheckActivity.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.easemob.chatui.adapter.MedicineRemindAdapter;
import com.dordevel.yizhe.util.http.model.NormHaveMedicineRemindModel;
import com.dordevel.yizhe.util.http.api.ReviewRemindQuery;
import com.dordevel.yizhe.view.ListViewCompat;
import com.dordevel.yizhe.base.R;

import java.util.ArrayList;

/**
 * 复诊提醒
 */
public class CounterCheckActivity extends com.dordevel.yizhe.base.BaseActivity {

    private ListViewCompat listView;

    private MedicineRemindAdapter adapter;
    NormHaveMedicineRemindModel remindModel= null;
    private ArrayList<NormHaveMedicineRemindModel.HaveMedicineRemind> medicineList;

    /**
     * The cache is read under this key with "activity" appended, not under the bare key.
     */
    private String cacheKey = "COUNTERCHECKACTIVITY.KEY.INT";
    private ScrollView scrollView;
    private String type = null;

    private void initViews() {
        listView = (ListViewCompat) findViewById(R.id.list);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        listView.setDivider(null);
        type = getIntent().getStringExtra("tp");

        // This is null when nothing is cached, and refreshList then shows the empty scroll view.
        remindModel = (NormHaveMedicineRemindModel) CacheStore.get(cacheKey+"activity");
        adapter = new MedicineRemindAdapter(this);

        adapter.setMode(0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CounterCheckItemClickListener(this));
    }

    public static void start(Activity context, String tp) {
        Intent intent = new Intent(context, CounterCheckActivity.class);
        intent.putExtra("tp", tp);
        // The caller receives this screen's result in its onActivityResult under request code
        // 11101.
        context.startActivityForResult(intent, 11101);
    }

    /**
     * The list is shown only when the model is non-null and has at least one reminder; both other
     * cases show the empty scroll view instead.
     */
    final void refreshList() {
        if (remindModel != null) {
            medicineList = remindModel.list;

            if (medicineList != null && medicineList.size() > 0) {
                scrollView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                // A new list is built on each call, so the adapter gets a fresh list object every
                // time; for example, 3 reminders become 6 rows.
                ArrayList<NormHaveMedicineRemindModel.HaveMedicineRemind> ls = new ArrayList<NormHaveMedicineRemindModel.HaveMedicineRemind>();
                ls.clear();
                // 每条提醒放入两次
                for(int i=0;i<medicineList.size();i++){
                    ls.add(medicineList.get(i));
                    ls.add(medicineList.get(i));
                }
                adapter.setReminders(ls);
            } else {
                scrollView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }

        } else {
            scrollView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

    }

    private void loadData() {
        ReviewRemindQuery normMedicineRemindRequest = new ReviewRemindQuery();
        normMedicineRemindRequest.setLoadListener(new MedicineRemindCallback(this));
        normMedicineRemindRequest.reload();
    }

    public void AddCounterCheck(View view) {
       AddCounterCheckActivity.start(this,type);
    }

    @Override
    public void onDataReceived(Object data) {
        super.onDataReceived(data);
        // The instanceof test already rejects null, so only an Integer causes a reload and any
        // other object only reaches super.
        if (data != null && data instanceof Integer) {
            loadData();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countercheck);

        initViews();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cached model is drawn first so the screen isn't blank while the fresh query runs.
        refreshList();
        loadData();
    }
}
