/*
 * Shows the patient's orders in a list, first from a cached model when one exists and then from a
 * fresh query. onCreate puts the adapter on an empty orders list and, if the cache holds a model,
 * takes its bill type and displays its orders at once. The query sends that type as "tp" only when
 * it is non-zero, and results are delivered to AllBillDataCallback.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.easemob.chatui.adapter.OrderRecordAdapter;
import com.dordevel.yizhe.util.http.model.AllOrderModel;
import com.dordevel.yizhe.util.http.api.PatientOrdersQuery;
import com.dordevel.yizhe.base.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class AllBillActivity extends com.dordevel.yizhe.base.BaseActivity {
    private ListView listView;
    private OrderRecordAdapter orderAdapter;
    private ArrayList<AllOrderModel.PateintOrder> orders;
    private RequestParams params;
    private int billType;
    AllOrderModel orderModel ;

    public static void launch(Context context, String title) {
        Intent intent = new Intent(context, AllBillActivity.class);
        context.startActivity(intent);
    }

    /**
     * Each order is flagged and added to the local list, while the adapter is given the model's
     * own docs list. The adapter is then set on the ListView again and refreshed.
     */
    protected void showOrders(AllOrderModel orderModel){

        for(AllOrderModel.PateintOrder order: orderModel.docs){
            order.flg=true;
            orders.add(order);
        }
        orderAdapter.setOrders(orderModel.docs);
        listView.setAdapter(orderAdapter);
        orderAdapter.notifyDataSetChanged();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_record);
        findViewById(R.id.back).setOnClickListener(new AllBillBackListener(this));
        orders = new ArrayList<>();
        orderAdapter = new OrderRecordAdapter(this, orders);
        listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(orderAdapter);
        // A cached model supplies billType, so the fresh query asks for the same type. Without a
        // cached model, billType stays 0 and no "tp" parameter is sent.
        orderModel = (AllOrderModel)CacheStore.get("ALLBILLACTIVITY");
        if(orderModel != null){
        	billType = orderModel.tp;
        	showOrders(orderModel);
        }

        PatientOrdersQuery query = new PatientOrdersQuery();
        params = query.getParams();
        if(billType!=0){
            params.put("tp", billType + "");
        }
        query.setLoadListener(new AllBillDataCallback(this));
        query.reload();
    }
}
