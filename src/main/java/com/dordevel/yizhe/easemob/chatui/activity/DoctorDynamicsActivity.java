/*
 * Lists the doctor's dynamics. onCreate shows the DynamicModel cached under
 * buildDoctorDynamicsKey(-1) if there is one; otherwise it disables the clear button and shows
 * loading. It then always issues a DynamicListQuery handled by DynamicsCallback. showDynamics
 * rebuilds the adapter on every call, and loadDynamics sends a DelMedicalMsgRequest handled by
 * ClearCallback.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.easemob.chatui.adapter.DynamicListAdapter;
import com.dordevel.yizhe.util.http.model.DynamicModel;
import com.dordevel.yizhe.util.http.api.DelMedicalMsgRequest;
import com.dordevel.yizhe.util.http.api.DynamicListQuery;
import com.dordevel.yizhe.base.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class DoctorDynamicsActivity extends com.dordevel.yizhe.base.BaseActivity {

    private ListView listView;

    private DynamicListAdapter adapter;

    private TextView clearAllButton;

    List<DynamicModel.DynamicInfo> dynamicList;

    DynamicModel cachedModel;
    /**
     * Taken from the cached model's tp; 0 means the "tp" parameter is left out of the query.
     */
    private int type = 0;
    /**
     * Sent as "flg" in the query and also passed to the adapter; nothing here changes it from 1.
     */
    private int flag = 1;
    /**
     * Sends a DelMedicalMsgRequest rather than a list query; its result goes to ClearCallback.
     */
    final void loadDynamics() {

        DelMedicalMsgRequest dady = new DelMedicalMsgRequest();
        dady.setLoadListener(new ClearCallback(this));
        dady.reload();

    }

    public static void start(Context context, String destUserName) {
        Intent intent = new Intent(context, DoctorDynamicsActivity.class);
        intent.putExtra("USER_NAME_KEY", destUserName);
        ((Activity) context).startActivity(intent);
    }

    void showDynamics(DynamicModel model) {

        // A null model writes null under the same cache key that onCreate reads, hides the R.id.ic
        // view and drops the current list.
        if (model == null) {
            CacheStore.putAsync(utilHelper.buildDoctorDynamicsKey(-1), model);
            findViewById(R.id.ic).setVisibility(View.GONE);
            if (dynamicList != null) {
                // Removing a list from itself empties it before the reference is set to null.
                dynamicList.removeAll(dynamicList);
            }
            dynamicList = null;
        } else {
            // Re-enables the button that onCreate disabled when nothing was cached.
            clearAllButton.setClickable(true);
            dynamicList = model.list;
        }

            if (dynamicList != null&& dynamicList.size()>0) {
                findViewById(R.id.ic).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.ic).setVisibility(View.GONE);
            }


        // A new adapter is made each time with the current list, which may be null after a null
        // model.
        adapter = new DynamicListAdapter(this, dynamicList,flag);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_doctor_dynamics);
        dynamicList = new ArrayList<DynamicModel.DynamicInfo>();
        listView = (ListView) findViewById(R.id.list);
        clearAllButton = (TextView) findViewById(R.id.delectAlldongtaiInfo);
        clearAllButton.setOnClickListener(new DynamicsClickListener(this));
        listView.setOnItemClickListener(new DynamicItemClickListener(this));
        cachedModel = (DynamicModel) CacheStore.get(utilHelper.buildDoctorDynamicsKey(-1));
        if(cachedModel!=null){
            type = cachedModel.tp;
            showDynamics(cachedModel);
        }else {
            clearAllButton.setClickable(false);
            showLoading();
        }
        DynamicListQuery dynamic_list = new DynamicListQuery();
        RequestParams mParam = dynamic_list.getParams();
        mParam.put("flg",flag+"");
        // Example: a cached tp of 2 gives the params flg=1 and tp=2; with no cache, type stays 0
        // and only flg=1 is sent.
        if(type!=0){
            mParam.put("tp",type+"");
        }
        dynamic_list.setLoadListener(new DynamicsCallback(this));
        dynamic_list.reload();

        findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
    }


}
