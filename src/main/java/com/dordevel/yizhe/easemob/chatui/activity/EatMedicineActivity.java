/*
 * Shows the medicines being taken (正在吃的药). Results of HaveMedicineRemindRequest reach
 * EatMedicineCallback, and updateList then fills the adapter with each entry doubled. A cached map
 * under "CHANGETIEMTICK_KEY_FORONLY" maps string keys to lists of reminder ids. Removing a
 * reminder removes its id from that map, drops keys left empty, saves the map and starts
 * ClockNoticeService. An Integer arriving in onDataReceived triggers both a reload and that
 * removal; a result with request code 11 only reloads.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.easemob.chatui.adapter.MedicineRemindAdapter;
import com.dordevel.yizhe.util.http.model.NormHaveMedicineRemindModel;
import com.dordevel.yizhe.util.http.api.HaveMedicineRemindRequest;
import com.dordevel.yizhe.util.http.service.ClockNoticeService;
import com.dordevel.yizhe.view.ListViewCompat;
import com.dordevel.yizhe.base.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * 正在吃的药
 */
public class EatMedicineActivity extends com.dordevel.yizhe.base.BaseActivity {

    private ListViewCompat listView;

    private MedicineRemindAdapter adapter;

    private ArrayList<NormHaveMedicineRemindModel.HaveMedicineRemind> medicineList;

    private ScrollView emptyView;

    private void loadMedicines() {
        HaveMedicineRemindRequest norm = new HaveMedicineRemindRequest();
        norm.setLoadListener(new EatMedicineCallback(this));
        norm.reload();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, EatMedicineActivity.class);
        context.startActivity(intent);
    }

    /**
     * Example: {"a":["5","7"], "b":["5"]} with id "5" becomes {"a":["7"]}. Every value must be
     * non-null. Iterator.remove allows deleting a key during the loop without a
     * ConcurrentModificationException. The service is started only when the map exists.
     */
    private void removeReminder(String id) {
        HashMap<String, ArrayList<String>> listtimes = (HashMap<String, ArrayList<String>>) CacheStore.get("CHANGETIEMTICK_KEY_FORONLY");
        if (listtimes != null) {
            Set<String> set = listtimes.keySet();
            Iterator<String> it = set.iterator();
            while (it.hasNext()) {
                String str = it.next();
                if (listtimes.get(str).contains(id)) {
                    listtimes.get(str).remove(id);
                }
                if (listtimes.get(str).isEmpty()) {
                    it.remove();
                }
            }
            Log.e("timt", listtimes.keySet().size() + "**");
            // The changed map has to be written back for the cache to hold the removal.
            CacheStore.put("CHANGETIEMTICK_KEY_FORONLY", listtimes);
            Intent intent = new Intent(this, ClockNoticeService.class);
            startService(intent);
        }

    }

    @Override
    public void onDataReceived(Object data) {
        super.onDataReceived(data);
        if (data != null && data instanceof Integer) {
            loadMedicines();
            // Turns the Integer into the string form kept in the map; for example, 42 becomes
            // "42".
            String id = Integer.valueOf((Integer) data) + "";
            removeReminder(id);
        }
    }

    /**
     * An empty or null list also clears the whole cached id map, so no ids remain for the service.
     * Example: the list [a, b] fills medicineList with [a, a, b, b].
     */
    protected void updateList(ArrayList<NormHaveMedicineRemindModel.HaveMedicineRemind> list) {
        if (list != null && !list.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        } else {
            HashMap<String, ArrayList<String>> listtimes = (HashMap<String, ArrayList<String>>) CacheStore.get("CHANGETIEMTICK_KEY_FORONLY");
            if (listtimes != null) {
                listtimes.clear();
                CacheStore.put("CHANGETIEMTICK_KEY_FORONLY", listtimes);
            }
            emptyView.setVisibility(View.VISIBLE);
        }
        // The same list object is cleared and reused, so repeated loads don't pile up rows.
        medicineList.clear();
        if (list != null) {
            // 每条提醒放入两次
            for(int i=0;i<list.size();i++){
                medicineList.add(list.get(i));
                medicineList.add(list.get(i));
            }
        }
        adapter.setReminders(medicineList);

    }

    public void addEatMedicine(View view) {
        AddEatMedicineActivity.start(this, null, null, null, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads for request code 11 whatever the result code is.
        if (requestCode == 11) {
            loadMedicines();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eatmedicine);
        listView = (ListViewCompat) findViewById(R.id.list);
        // Must exist before the first load result arrives, because updateList clears and fills it.
        medicineList = new ArrayList<NormHaveMedicineRemindModel.HaveMedicineRemind>();
        emptyView = (ScrollView) findViewById(R.id.scro_empty);
        adapter = new MedicineRemindAdapter(this);

        listView.setAdapter(adapter);
        loadMedicines();
    }
}
