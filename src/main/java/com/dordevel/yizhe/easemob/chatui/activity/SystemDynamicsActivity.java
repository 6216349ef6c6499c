/*
 * Lists system dynamics requested with flag 3. onCreate first shows any DynamicModel cached under
 * "SYSTEMDYNAMICSACTIVITY" and takes that model's tp as totalPage. It then starts a
 * DynamicListQuery carrying "flg" and, when known, "tp", with DynamicLoadCallback receiving the
 * result. Each call to showDynamics replaces the list and builds a new adapter.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.easemob.chatui.adapter.SystemMessageAdapter;
import com.dordevel.yizhe.util.http.api.DynamicListQuery;
import com.dordevel.yizhe.util.http.model.DynamicModel;
import com.dordevel.yizhe.base.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 系统动态
 * 
 */
public class SystemDynamicsActivity extends com.dordevel.yizhe.base.BaseActivity{
  
	private ListView listView;
	private SystemMessageAdapter dynamicAdapter;
	/**
	 * 动态列表
	 */
	ArrayList<DynamicModel.DynamicInfo> dynamicList;
	/**
	 * 缓存的动态列表
	 */
	private DynamicModel cachedModel;
	private int totalPage=0;
	/**
	 * Sent as the "flg" request parameter and also passed to the adapter.
	 */
	private int flag=3;	
	
	protected void showDynamics(DynamicModel obj){
		// The model's own list replaces the empty list from onCreate, and a new adapter is set on
		// every call.
		dynamicList=obj.list;
      	dynamicAdapter = new SystemMessageAdapter(SystemDynamicsActivity.this, dynamicList, flag);
	    listView.setAdapter(dynamicAdapter);    	
	}
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.layout_system_dynamics);

		dynamicList= new ArrayList<DynamicModel.DynamicInfo>();
		 
		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(new DynamicItemClickListener2(this));		
	     cachedModel=(DynamicModel)CacheStore.get("SYSTEMDYNAMICSACTIVITY");
	 	 if(cachedModel!=null){
	 		showDynamics(cachedModel);
	 		totalPage=cachedModel.tp;
	 	 }	     	
		
		DynamicListQuery dynamic_list= new DynamicListQuery();
		RequestParams mParam=dynamic_list.getParams();
		mParam.put("flg",flag+"");
		// tp is sent only when a cached model supplied a nonzero value; on a first launch with an
		// empty cache the request carries flg alone.
		if(totalPage!=0){
			mParam.put("tp",totalPage+"");
		}		
		dynamic_list.setLoadListener(new DynamicLoadCallback(this));
		dynamic_list.reload();
		findViewById(R.id.back).setOnClickListener(new CloseClickListener(this));
	}

}
