/*
 * Handles a tap on one indicator chart in RecordFragment's chart list. It stores the chosen index
 * and chart id on the fragment and restores that chart's two cached models from CacheStore. It
 * marks the tapped legend entry as selected, refreshes the title list and tip text, then requests
 * fresh data. All state it reads and writes lives in the fragment's fields.
 */
package com.dordevel.yizhe.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.util.http.model.IndicatorModel;
import com.dordevel.yizhe.util.http.model.IndicatorXDataModel;

import java.util.Map;

class IndicatorItemClickListener implements AdapterView.OnItemClickListener {
	final RecordFragment fragment;

	IndicatorItemClickListener(RecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// A null or empty indicatorCharts, or a position past its end, is ignored, so every
		// get(position) below stays in range.
		if ((this.fragment.indicatorCharts != null)
				&& (this.fragment.indicatorCharts.size() != 0)
				&& (this.fragment.indicatorCharts.size() > position)) {
			this.fragment.selectedChartIndex = position;
			this.fragment.selectedChartId = ((IndicatorModel.Indicator_Chart) this.fragment.indicatorCharts
					.get(position)).id;
			// Each cache key joins a fixed prefix, the chart id and the current user id, so every
			// user and chart pair has its own entry.
			this.fragment.indicatorModel = ((IndicatorModel) CacheStore
					.get("CACHE.FIRST.LOAD.KEY"
							+ this.fragment.selectedChartId
							+ ProfileHolder.getInstance().getUserInfo().getUserId()));

			this.fragment.indicatorXDataModel = ((IndicatorXDataModel) CacheStore
					.get("CACHE.TWO.LOAD.KEY"
							+ this.fragment.selectedChartId
							+ ProfileHolder.getInstance().getUserInfo().getUserId()));

			// Only the tapped entry gets STATE_KEY true and every other entry false. The
			// INTEGER_KEY and title.key writes always target the tapped position, so repeating
			// them on each pass leaves the same values.
			for (int i = 0; i < this.fragment.chartLegendData.size(); i++) {
				if (i == position) {
					((Map) this.fragment.chartLegendData.get(position)).put(
							"STATE_KEY", Boolean.valueOf(true));
				} else
					((Map) this.fragment.chartLegendData.get(i)).put(
							"STATE_KEY", Boolean.valueOf(false));

				((Map) this.fragment.chartLegendData.get(position)).put(
						"INTEGER_KEY",
						Integer.valueOf(this.fragment.selectedChartId));

				((Map) this.fragment.chartLegendData.get(position)).put(
						"title.key",
						((IndicatorModel.Indicator_Chart) this.fragment.indicatorCharts
								.get(position)).name);
			}

			// The adapter is set again before notifying, so the list picks up the changed legend
			// maps.
			this.fragment.monitorListView
					.setAdapter(this.fragment.chartTitleAdapter);
			this.fragment.chartTitleAdapter.notifyDataSetChanged();

			this.fragment.monitorDataTitle
					.setText(((IndicatorModel.Indicator_Chart) this.fragment.indicatorCharts
							.get(position)).tip);
			// Gravity 3 is Gravity.LEFT and 16 is Gravity.CENTER_VERTICAL: a tip that wraps to
			// several lines is left-aligned, and a single line is vertically centred.
			if (this.fragment.monitorDataTitle.getLineCount() > 1)
				this.fragment.monitorDataTitle.setGravity(3);
			else {
				this.fragment.monitorDataTitle.setGravity(16);
			}

			// Fresh data for the selected chart is requested only after the cached models have
			// been put in place.
			this.fragment.loadIndicatorData(this.fragment.selectedChartId, 0);
			this.fragment.loadXData(this.fragment.selectedChartId);
		}
	}
}
