/*
 * Receives graph data for RecordChartShow. It stores the model on the chart, redraws, and caches
 * it under stateTwoKey plus chartType, so each chart type has its own cache entry.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.util.http.model.PatientGraphDataModel;
import com.dordevel.yizhe.util.http.api.BaseRequest;

class RecordChartGraphCallback implements BaseRequest.LoadListener<PatientGraphDataModel>{

	@Override
	public void onLoadStart() {
		// The loading view appears only when neither graph data nor the index list is present yet.
		if(this.chart.graphData==null&&this.chart.normList==null) {
			this.chart.showLoading();
		}
	}

	@Override
	public void onLoadError(int flag, int errCode, String errMessage) {
		this.chart.tryDismissLoading();
		this.chart.showError(errMessage, errCode);
	}

	@Override
	public void onLoaded(int flag, PatientGraphDataModel t) {
	    this.chart.tryDismissLoading();
	    // A null model just dismisses loading and keeps the existing data.
	    if (t != null)
	    {
	    	this.chart.graphData = t;
	    	this.chart.refreshView();
	    	
	    	CacheStore.put(this.chart.stateTwoKey+this.chart.chartType, t);	
	    }
	}
	final RecordChartShow chart;
	RecordChartGraphCallback(
			RecordChartShow paramPatientRecordSearchActivity) {
		this.chart = paramPatientRecordSearchActivity;
	}
	
}
