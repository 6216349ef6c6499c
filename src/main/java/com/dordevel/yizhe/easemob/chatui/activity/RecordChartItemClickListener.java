/*
 * Switches RecordChartShow to the tapped index item. It sets the item's type, name and selected
 * position, highlights it in the adapter, redraws, and requests graph data for the new type.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;
import android.widget.AdapterView;

class RecordChartItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> paramAdapterView, View paramView,int paramInt, long paramLong){
			
			// Data is reset on every tap of a different row, even when the guard below then
			// rejects the position.
			if(this.chart.selectedIndex!=paramInt) this.chart.resetData();
			
			// Taps are ignored unless the adapter and index list exist and the position is inside
			// the list; for example, position 5 with 5 items does nothing.
			if(this.chart.adapter!=null&&this.chart.normList!=null&&this.chart.normList.list!=null
					&&this.chart.normList.list.size()>paramInt) {
				this.chart.chartType = this.chart.normList.list.get(paramInt).type;
				this.chart.tag = this.chart.normList.list.get(paramInt).name;
				this.chart.selectedIndex = paramInt;
				this.chart.adapter.updateItems(this.chart.normList.list, this.chart.chartType);
				this.chart.refreshView();
				this.chart.loadGraphData();
			}
		}
	final RecordChartShow chart;
	RecordChartItemClickListener(
			RecordChartShow paramPatientRecordSearchActivity) {
		this.chart = paramPatientRecordSearchActivity;
	}
}
