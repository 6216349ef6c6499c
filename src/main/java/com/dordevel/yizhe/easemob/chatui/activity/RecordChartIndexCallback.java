/*
 * Receives the list of index items for RecordChartShow and stores it on the chart. When ret is 1
 * it refreshes the adapter and view, and in every non-null case it caches the model under
 * stateOneKey plus chartType.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.util.http.model.PatientIdexNormListModel;
import com.dordevel.yizhe.util.http.api.BaseRequest;

class RecordChartIndexCallback implements BaseRequest.LoadListener<PatientIdexNormListModel>{

	@Override
	public void onLoadStart() {
		// Loading shows only while no graph data is present, whatever the index list holds.
		if(this.chart.graphData==null) {
			this.chart.showLoading();
		}
	}

	@Override
	public void onLoadError(int flag, int errCode, String errMessage) {
		this.chart.tryDismissLoading();
		this.chart.showError(errMessage, errCode);
	}

	@Override
	public void onLoaded(int flag, PatientIdexNormListModel t) {
	    this.chart.tryDismissLoading();
	    if (t != null)
	    {
	    	this.chart.normList = t;
	    	// Any ret other than 1 is shown as an error, using the model's own msg as the text and
	    	// ret as the code.
	    	if(t.ret==1){
	    		this.chart.adapter.updateItems(t.list, this.chart.chartType);
	    		this.chart.refreshView();
	    	}else{
	    		this.chart.showError(t.msg, t.ret);
	    	}
	    	
	    	// The model is cached even when ret is not 1, and it was stored on the chart before
	    	// the check.
	    	CacheStore.put(this.chart.stateOneKey+this.chart.chartType, t);
	    }
	}
	final RecordChartShow chart;
	RecordChartIndexCallback(
			RecordChartShow paramPatientRecordSearchActivity) {
		this.chart = paramPatientRecordSearchActivity;
	}
	
	
}
