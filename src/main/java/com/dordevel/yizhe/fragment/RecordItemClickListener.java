/*
 * Tap handler for RecordFragment's indicator image grid. The position just past the last image is
 * the add entry, which opens AddResultActivity for the selected chart with its id, type and y
 * range. Any other position opens the photo gallery at that index.
 */
package com.dordevel.yizhe.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dordevel.yizhe.easemob.chatui.activity.AddResultActivity;
import com.dordevel.yizhe.util.http.model.IndicatorModel;

class RecordItemClickListener implements AdapterView.OnItemClickListener {
	final RecordFragment fragment;

	RecordItemClickListener(RecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// With three images, positions 0 to 2 open the gallery and position 3 opens
		// AddResultActivity.
		if (arg2 == this.fragment.indicatorImages.size()) {
			Intent intent = new Intent(this.fragment.getActivity(),
					AddResultActivity.class);

			// Nothing opens when selectedChartIndex is outside indicatorCharts. The chart's ys
			// list must be non-empty, or the size() - 1 lookup below fails.
			if ((this.fragment.indicatorCharts != null)
					&& (this.fragment.indicatorCharts.size() > this.fragment.selectedChartIndex)) {
				this.fragment.selectedChartId = ((IndicatorModel.Indicator_Chart) this.fragment.indicatorCharts
						.get(this.fragment.selectedChartIndex)).id;
				this.fragment.chartType = ((IndicatorModel.Indicator_Chart) this.fragment.indicatorCharts
						.get(this.fragment.selectedChartIndex)).type;
				// the last y value is the maximum, the first one the minimum
				this.fragment.lastType = ((IndicatorModel.Indicator_Chart) this.fragment.indicatorCharts
						.get(this.fragment.selectedChartIndex)).ys
						.get(((IndicatorModel.Indicator_Chart) this.fragment.indicatorCharts
								.get(this.fragment.selectedChartIndex)).ys.size() - 1).intValue();
				this.fragment.lastState = ((IndicatorModel.Indicator_Chart) this.fragment.indicatorCharts
						.get(this.fragment.selectedChartIndex)).ys.get(0).intValue();

				// lastType is sent as the maximum and lastState as the minimum; with ys of 0, 50,
				// 100 the extras are 100 and 0.
				intent.putExtra("INTENT.RECORD.Y.MAX.VALUE",
						this.fragment.lastType);
				intent.putExtra("INTENT.RECORD.Y.MIN.VALUE",
						this.fragment.lastState);
				intent.putExtra("intent.chart.id.intent",
						this.fragment.selectedChartId);
				intent.putExtra("intent.record.change.time.type.key",
						this.fragment.chartType);
				this.fragment.startActivity(intent);
			}
		} else {
			this.fragment.showPhotoGallery(arg2);
		}
	}
}
