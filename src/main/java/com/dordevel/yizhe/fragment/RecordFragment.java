/*
 * The record tab loads in two steps. onResume requests the indicator list and pictures, handled by
 * FirstIndicatorCallback; updateViews then reads indicatorModel, rebuilds the chart legend maps in
 * chartLegendData and the picture list, and keeps one chart selected. A chart's history is
 * requested by loadIndicatorData, handled by SecondIndicatorCallback, and drawn by loadXData from
 * indicatorXDataModel. ImageAdapter shows indicatorImages plus a final add cell. View refreshes go
 * through recordHandler as message 0.
 */
package com.dordevel.yizhe.fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.easemob.chatui.adapter.ButtonTextAdapter;
import com.dordevel.yizhe.gallery.PhotoItem;
import com.dordevel.yizhe.home.PatientDataPhotoActivity;
import com.dordevel.yizhe.util.http.api.RecordDataRequest;
import com.dordevel.yizhe.util.http.api.RecordRequest;
import com.dordevel.yizhe.util.http.model.IndicatorModel;
import com.dordevel.yizhe.util.http.model.IndicatorXDataModel;
import com.dordevel.yizhe.view.LineView;

/**
 * 记录tab：指标图表、指标图片
 */
public class RecordFragment extends BaseFragment {

	Dialog messageDialog;
	List<IndicatorModel.Indicator_Images> indicatorImages = new ArrayList<IndicatorModel.Indicator_Images>();
	ArrayList<IndicatorModel.Indicator_Chart> indicatorCharts;
	/**
	 * selectedChartIndex is a position in indicatorCharts, and selectedChartId is the id of the
	 * chart at that position.
	 */
	int selectedChartIndex, selectedChartId, chartType, lastType, lastState;
	IndicatorModel indicatorModel;
	IndicatorXDataModel indicatorXDataModel;
	ArrayList<Map<String, Object>> chartLegendData = new ArrayList<Map<String, Object>>();
	ButtonTextAdapter chartTitleAdapter;
	AdapterView monitorListView, gallery;
	TextView monitorDataTitle;
	BaseAdapter imageAdapter;
	/**
	 * The handler is created with the fragment, on the thread that creates it.
	 */
	Handler recordHandler = new RecordFragmentHandler(this);
	private LineView chartView;

	public static BaseFragment newInstance() {
		return new RecordFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.record_fragment, container, false);
		monitorListView = (AdapterView) view.findViewById(R.id.monitor_list);
		gallery = (AdapterView) view.findViewById(R.id.record_gallery);
		monitorDataTitle = (TextView) view.findViewById(R.id.monitor_data_title);
		chartView = (LineView) view.findViewById(R.id.record_chart);
		monitorListView.setOnItemClickListener(new IndicatorItemClickListener(this));
		gallery.setOnItemClickListener(new RecordItemClickListener(this));
		view.findViewById(R.id.record_patient_data).setOnClickListener(new PatientDataClickListener(this));
		chartTitleAdapter = new ButtonTextAdapter(getActivity(), chartLegendData);
		imageAdapter = new ImageAdapter();
		// Message 0 is handled later on the handler's looper, after this method has returned the
		// view.
		recordHandler.sendEmptyMessage(0);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A fresh request runs on every resume, so coming back to the tab reloads the indicators.
		RecordRequest request = new RecordRequest();
		request.setLoadListener(new FirstIndicatorCallback(this));
		request.reload();
	}

	/** 指标列表和图片已加载：刷新图例和图片 */
	void updateViews() {
		// Null charts become an empty list, so the loops and the isEmpty check below need no null
		// check.
		indicatorCharts = indicatorModel.charts == null ? new ArrayList<IndicatorModel.Indicator_Chart>()
				: indicatorModel.charts;
		indicatorImages.clear();
		if (indicatorModel.pics != null) {
			indicatorImages.addAll(indicatorModel.pics);
		}
		// Keeps the selection valid when the list shrinks: index 4 with 3 charts falls back to 0;
		// with no charts, 0 is kept and the isEmpty check below guards it.
		if (selectedChartIndex >= indicatorCharts.size()) {
			selectedChartIndex = 0;
		}
		chartLegendData.clear();
		for (int i = 0; i < indicatorCharts.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			// Each map holds a selected flag, the chart id and its name; when there are charts,
			// exactly one map, the one at selectedChartIndex, is true.
			map.put("STATE_KEY", Boolean.valueOf(i == selectedChartIndex));
			map.put("INTEGER_KEY", Integer.valueOf(indicatorCharts.get(i).id));
			map.put("title.key", indicatorCharts.get(i).name);
			chartLegendData.add(map);
		}
		if (!indicatorCharts.isEmpty()) {
			selectedChartId = indicatorCharts.get(selectedChartIndex).id;
			monitorDataTitle.setText(indicatorCharts.get(selectedChartIndex).tip);
		}
		// Same message as in onCreateView, sent once the legend and picture lists are refilled.
		recordHandler.sendEmptyMessage(0);
	}

	/** 请求一个指标的历史数据 */
	void loadIndicatorData(int chartId, int flag) {
		RecordDataRequest request = new RecordDataRequest();
		// The chart id goes to the server as a string parameter.
		request.getParams().put("id", String.valueOf(chartId));
		request.setLoadListener(new SecondIndicatorCallback(this));
		request.reload();
	}

	/** 用已加载的历史数据画图 */
	void loadXData(int chartId) {
		// The chart is cleared first, so every early return below leaves it empty.
		chartView.clear();
		IndicatorModel.Indicator_Chart chart = null;
		// If ids repeat, the last chart with a matching id is used.
		for (int i = 0; indicatorCharts != null && i < indicatorCharts.size(); i++) {
			if (indicatorCharts.get(i).id == chartId) {
				chart = indicatorCharts.get(i);
			}
		}
		// Nothing is drawn without a matching chart, its y values, or at least one data point.
		if (chart == null || chart.ys == null || indicatorXDataModel == null || indicatorXDataModel.data == null
				|| indicatorXDataModel.data.isEmpty()) {
			return;
		}
		ArrayList<String> xValues = new ArrayList<String>();
		ArrayList<ArrayList<String>> line = new ArrayList<ArrayList<String>>();
		// Each point adds its label d to the x axis and its value v as a one-element entry of the
		// single line.
		for (IndicatorXDataModel.IndicatorData data : indicatorXDataModel.data) {
			xValues.add(data.d);
			ArrayList<String> values = new ArrayList<String>();
			values.add(data.v);
			line.add(values);
		}
		// A blank label is appended, so there is one more x label than points: 5 points give 6
		// labels.
		xValues.add("   ");
		ArrayList<String> yValues = new ArrayList<String>();
		for (Integer y : chart.ys) {
			yValues.add(String.valueOf(y));
		}
		ArrayList<ArrayList<ArrayList<String>>> lines = new ArrayList<ArrayList<ArrayList<String>>>();
		lines.add(line);
		// hv and lv must parse as floats; a non-number throws NumberFormatException here, after
		// the axis labels are built.
		chartView.setXListValue(xValues, Float.parseFloat(chart.hv), Float.parseFloat(chart.lv));
		chartView.setYListValue(yValues);
		// lines holds exactly one line, built above.
		chartView.setDataList(lines, true, 0);
	}

	/** 打开指标图片 */
	void showPhotoGallery(int position) {
		// Every picture is handed over, so the viewer receives the full list and the position.
		ArrayList<PhotoItem> items = new ArrayList<PhotoItem>();
		for (IndicatorModel.Indicator_Images image : indicatorImages) {
			PhotoItem item = new PhotoItem();
			item.imageUrl = image.url;
			items.add(item);
		}
		PatientDataPhotoActivity.start(getActivity(), position, items);
	}

	/** 指标图片，最后一格是“添加” */
	class ImageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// One more cell than there are pictures; the last is the add cell.
			return indicatorImages.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			// The add cell has no item, so it gives null.
			return position < indicatorImages.size() ? indicatorImages.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled views are reused; both branches set the image and the text, so no stale
			// content stays.
			if (convertView == null) {
				convertView = View.inflate(getActivity(), R.layout.record_image_item, null);
			}
			ImageView imageView = (ImageView) convertView.findViewById(R.id.record_image);
			TextView nameView = (TextView) convertView.findViewById(R.id.record_image_name);
			if (position < indicatorImages.size()) {
				imageLoader.displayImage(indicatorImages.get(position).url, imageView, displayOptions);
				nameView.setText(indicatorImages.get(position).name);
			} else {
				imageView.setImageResource(R.drawable.record_add_image);
				nameView.setText(R.string.add_result);
			}
			return convertView;
		}
	}
}
