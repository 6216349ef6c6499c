/*
 * Loads a doctor's prices from the server into DoctorPriceAdapter, whose list starts empty.
 * DoctorPriceListCallback receives this activity and handles the answer.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.easemob.chatui.adapter.DoctorPriceAdapter;
import com.dordevel.yizhe.util.http.api.DoctorPriceListQuery;
import com.dordevel.yizhe.util.http.model.GetDoctorPriceListModel;

import java.util.ArrayList;

/**
 * 医生的全部服务价格。选中的支付方式（请求码 10000）原样交回打开本页的医生主页去下单。
 */
public class GetDoctorPriceList extends BaseActivity {
	View emptyView;
	DoctorPriceAdapter adapter;

	public static void start(Activity activity, String doctorId, String doctorName) {
		activity.startActivityForResult(new Intent(activity, GetDoctorPriceList.class)
				.putExtra("doctorId", doctorId).putExtra("name", doctorName), 10000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_price_list);
		String doctorId = getIntent().getStringExtra("doctorId");
		emptyView = findViewById(R.id.empty_view);
		findViewById(R.id.back).setOnClickListener(new BackClickListener2(this));
		// The adapter gets the doctor id and the name exactly as start passed them; the name may
		// be "" when the doctor page had no info yet.
		adapter = new DoctorPriceAdapter(this, new ArrayList<GetDoctorPriceListModel.GetDoctorPriceLists>(),
				doctorId, getIntent().getStringExtra("name"));
		((ListView) findViewById(R.id.list)).setAdapter(adapter);
		DoctorPriceListQuery query = new DoctorPriceListQuery();
		query.getParams().put("doctor_id", doctorId);
		query.setLoadListener(new DoctorPriceListCallback(this));
		query.reload();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the 10000/10000 pair is passed on; a cancel or any other result keeps this list
		// open so another price can be chosen.
		if (requestCode == 10000 && resultCode == 10000) {
			// The data goes back untouched, so the "pay" and "type" extras reach
			// DoctorMessageActivity exactly as the payment page set them.
			setResult(resultCode, data);
			finish();
		}
	}
}
