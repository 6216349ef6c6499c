/*
 * Message handler for RecordFragment that acts on msg.what. Code 0 reattaches and refreshes the
 * gallery and chart title adapters when they exist, 1 calls updateViews and 3 loads indicator
 * data. Other codes are ignored.
 */
package com.dordevel.yizhe.fragment;

import android.os.Handler;
import android.os.Message;

class RecordFragmentHandler extends Handler {
	final RecordFragment fragment;

	RecordFragmentHandler(RecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (this.fragment.imageAdapter != null) {
				this.fragment.gallery.setAdapter(this.fragment.imageAdapter);
				this.fragment.imageAdapter.notifyDataSetChanged();
			}
			if (this.fragment.chartTitleAdapter != null) {
				this.fragment.monitorListView
						.setAdapter(this.fragment.chartTitleAdapter);
				this.fragment.chartTitleAdapter.notifyDataSetChanged();
			}
			break;
		case 1:
			this.fragment.updateViews();
			break;
		case 3:
			// A chart id of zero or less is replaced by 1, so the load always receives a positive
			// id.
			if (this.fragment.selectedChartId <= 0) {
				this.fragment.selectedChartId = 1;
			}
			this.fragment.loadIndicatorData(this.fragment.selectedChartId, 0);
			break;
		default:
			break;
		}
	}
}
