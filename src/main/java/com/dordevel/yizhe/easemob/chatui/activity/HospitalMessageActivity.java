package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.util.http.api.CaseHInfoQuery;
import com.dordevel.yizhe.util.http.model.HInfoModel;
import com.dordevel.yizhe.base.R;
import com.loopj.android.http.RequestParams;

public class HospitalMessageActivity extends com.dordevel.yizhe.base.BaseActivity {
	
	private int messageType = 0;
	private String hospitalId;
	HInfoModel hospitalInfo;
	TextView titleText;
	TextView scText;
	
    private TextView contentText;
	
	/**
	 * context must be an Activity, or the cast in the last line throws.
	 */
	public static void start(Context context, String HOSPITALMESSAGEACTIVITY){

		Intent intent = new Intent(context, HospitalMessageActivity.class);
		intent.putExtra("HOSPITALMESSAGEACTIVITY", HOSPITALMESSAGEACTIVITY);
		((Activity) context).startActivity(intent);
	}
	
	/**
	 * @param obj 数据
	 */
	protected void onInfoLoaded(HInfoModel obj) {
		handler.sendEmptyMessage(0);
	}
	
	/**
	 * This field initializer runs at construction, so handler exists before onCreate can reach
	 * onInfoLoaded.
	 */
	private Handler handler = new IntroMessageHandler(this);
	
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.layout_hospital_message);

		titleText = (TextView) findViewById(R.id.title);
		scText = (TextView) findViewById(R.id.sc_tv);
		contentText = (TextView) findViewById(R.id.jj);

		if (getIntent() != null) {
			// getExtras() is null when the intent carries no extras, so this relies on the extra
			// that start() puts.
			hospitalId = getIntent().getExtras().getString("HOSPITALMESSAGEACTIVITY");
		}
		
		/**
		 * 本地缓存model
		 */
		hospitalInfo = (HInfoModel) CacheStore.get("HOSPITALMESSAGEACTIVITYDB" + hospitalId);
		// A cached model of this hospital is used at once; with no cache a loading state is shown. The
		// remote query below runs in both cases.
		if(hospitalInfo!=null){
			onInfoLoaded(hospitalInfo);
		}else{
			showLoading();
		}
		/**
		 * 远程获取模块
		 */
		final CaseHInfoQuery hinfo = new CaseHInfoQuery();
		RequestParams mParams = hinfo.getParams();
		mParams.put("tid", hospitalId);
		
		if (messageType != 0) {
			mParams.put("tp", String.valueOf(messageType));
		}

		hinfo.setLoadListener(new HospitalInfoCallback(this));
		hinfo.reload();

		findViewById(R.id.back).setOnClickListener(new FinishClickListener(this));
		
		

	}
	
	
	

}
