/*
 * Shows a patient's index records as a line chart, with a horizontal tab list of indexes above it,
 * and lets the chart scroll sideways when it has many points. Every onResume sends two requests,
 * one for the index list and one for the graph data, each handing its result to a callback object
 * built with this activity. refreshView then switches between the chart and the empty layout,
 * fills the texts, and calls showChart and refreshIndicators. showChart turns the graph model into
 * x labels, y-axis ticks and one or two line series in shared lists. The time fields are changed
 * by onActivityResult and sent by loadGraphData.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordevel.yizhe.easemob.chatui.adapter.IndexNormTabAdapter;
import com.dordevel.yizhe.util.ReminderConfig;
import com.dordevel.yizhe.util.WebContainerActivity;
import com.dordevel.yizhe.util.http.api.NormGraphData;
import com.dordevel.yizhe.util.http.api.NormListQuery;
import com.dordevel.yizhe.util.http.model.PatientGraphDataModel;
import com.dordevel.yizhe.util.http.model.PatientIdexNormListModel;
import com.dordevel.yizhe.view.LineView;
import com.dordevel.yizhe.view.MyHori;
import com.dordevel.yizhe.widget.HorizontalListView;
import com.dordevel.yizhe.base.BaseActivity;
import com.dordevel.yizhe.base.R;
import com.loopj.android.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 指标记录的图表展示，数据点较多时图表可以横向滑动查看
 * 需要进行时间类型的转换控制啦
 */
public class RecordChartShow extends BaseActivity implements View.OnClickListener {

	private TextView backButton;
	private LineView chartView;
	private LineView chartView2;
	private LinearLayout indicatorLayout;
	private TextView titleView5;
	private TextView stateView;
	private LinearLayout timeTypeLayout;
	private ImageView tableButton;

	private ImageView bigImageButton;

	private RelativeLayout chartLayout;
	String stateOneKey = "STATE_RECORDCHARTSHOW.ONE.KEY";

	private LinearLayout noDataLayout;

	private HorizontalListView listView;
	String stateTwoKey = "STATE_RECORDCHARTSHOW.TWO.KEY";
	/**
	 * Passed unchanged as the last argument when the record-adding screen is opened.
	 */
	protected String tag;
	private TextView unitsText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.patient_recordchart);
		initViews();
	}

	/**
	 * Binds the views, sizes both charts and sets up the listeners. It then calls resetData before
	 * refreshView, because refreshView calls lines.clear() and would fail while lines is still
	 * null.
	 */
	private void initViews() {
		indicatorLayout = (LinearLayout) this.findViewById(R.id.lin_lay_ch);
		bigImageButton = (ImageView) this.findViewById(R.id.change_big_image);
		bigImageButton.setOnClickListener(this);
		backButton = (TextView) findViewById(R.id.patient_record_s_back);
		titleView5 = (TextView) findViewById(R.id.patient_record_chart_show_charttitle);
		timeView = (TextView) findViewById(R.id.patient_record_chart_show_charttime);
		scrollView = (MyHori) findViewById(R.id.hori_scrollview_for_chart);
		timeView.setVisibility(View.GONE);
		titleView5.setVisibility(View.GONE);
		tableButton = (ImageView)this.findViewById(R.id.record_table_tv);
		tableButton.setOnClickListener(this);
		stateView = (TextView) findViewById(R.id.low_state);
		unitsText = (TextView) findViewById(R.id.units);
		recordButton = (TextView) findViewById(R.id.indexrecordnorecord_yaoqing);
		emptyText = (TextView) findViewById(R.id.indexrecord_is_nulltextview);
		timeTypeText = (TextView) findViewById(R.id.record_chart_change_timetype_textview);
		timeTypeLayout = (LinearLayout) findViewById(R.id.record_chart_change_timetype_layout);
		noDataLayout = (LinearLayout) findViewById(R.id.indexchart_no_recorddata_layout);
		chartLayout = (RelativeLayout) findViewById(R.id.indexchart_show_relativelayout);
		listView = (HorizontalListView) findViewById(R.id.patient_record_chart_horizontallistview);
		chartView = (LineView) findViewById(R.id.chartview);
		chartView2 = (LineView) findViewById(R.id.chartview2);

		// 根据屏幕的大小，将图表的高度设置为屏幕高度的2/5
		
		chartView.getLayoutParams().height = getResources().getDisplayMetrics().heightPixels * 2 / 5;
		chartView2.getLayoutParams().height = getResources().getDisplayMetrics().heightPixels * 2 / 5;
		// Full screen width is only the starting value; showChart switches it to WRAP_CONTENT when
		// there are more than maxVisibleCount points.
		chartView.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels;
		timeView.setVisibility(View.GONE);
		titleView5.setVisibility(View.GONE);

		adapter = new IndexNormTabAdapter(RecordChartShow.this);
		listView.setAdapter(adapter);
		backButton.setOnClickListener(this);
		recordButton.setOnClickListener(this);
		timeTypeLayout.setOnClickListener(this);

		// onClick and onActivityResult parse this header text back with the same year-month
		// pattern, so any text put here must keep that format or the parse throws ParseException.
		timeTypeText.setText(new SimpleDateFormat("yyyy年MM月").format(new Date(System.currentTimeMillis())));

		listView.setOnItemClickListener(new RecordChartItemClickListener(RecordChartShow.this));
		/**
		 * 当我们改变的时候，我们要的是时间发生改变的时候，然后做出去拉动的状态的改变才对
		 */
		chartChangeListener = new RecordChartMonthChangeListener(RecordChartShow.this);
		scrollView.setChartchangelistener(chartChangeListener);

		resetData();
		refreshView();
	}

	/**
	 * Puts the caller's string under the "tp" extra and opens this screen.
	 */
	public static void start(FragmentActivity fragmentActivity, String fromtp) {
		Intent intent = new Intent(fragmentActivity, RecordChartShow.class);
		intent.putExtra("tp", fromtp);
		fragmentActivity.startActivity(intent);
	}

	IndexNormTabAdapter adapter;

	private MyHori.ChartChangeListener chartChangeListener;

	/**
	 * Range bounds in milliseconds; 0 means the bound is left out of the request, otherwise it is
	 * sent in seconds.
	 */
	private long startTime = 0;
	private long endTime = 0;

	/**
	 * 头部显示时间
	 */
	private TextView timeView;

	private TextView timeTypeText;

	private TextView emptyText;

	private String[] indexNames = ReminderConfig.reminderOptions;

	PatientIdexNormListModel normList = null;

	PatientGraphDataModel graphData = null;

	/**
	 * Sent as "type" in the graph request and given to the record-adding screen; refreshView also
	 * uses it as the minimum index-list size.
	 */
	int chartType = 2;
	/**
	 * Sent as "time_type"; a 10002 result sets it to the returned timevalue plus one, so timevalue
	 * 0 gives 1.
	 */
	private int timeType = 1;

	private TextView recordButton;

	/**
	 * 当前选择的chart模型
	 */
	int selectedIndex = 0;

	/**
	 * 0 means not set yet; loadGraphData replaces it with the current time on the first load.
	 */
	long queryTime = 0;

	private MyHori scrollView;

	private int maxVisibleCount = 7;

	/**
	 * show出我们的数据到图表上去
	 */
	private void showChart(PatientGraphDataModel.IndexGraphData gdata) {

		// With no chart points this only logs, so the chart views keep whatever they last held.
		if (gdata != null && gdata.chars != null && gdata.chars.size() > 0) {

			// lines is not cleared here; refreshView clears it before this call, so a call made
			// any other way would append to the old series.
			xValues.clear();
			yValues.clear();

			ArrayList<ArrayList<String>> line = new ArrayList<ArrayList<String>>();
			ArrayList<ArrayList<String>> line2 = new ArrayList<ArrayList<String>>();

			// 数据点超过可见个数时宽度自适应内容，以便横向滚动

			if (gdata.chars.size() > maxVisibleCount) {
				System.out.println("baoguo内容...");
				chartView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
			} else {
				// 判断图表的个数

				chartView.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels;
			}

			for (PatientGraphDataModel.ChartData cdata : gdata.chars) {

				// A point with no v1 is dropped entirely, x label included, so labels stay in step
				// with the first series. v2 is added only where present, so the second series can
				// be shorter.
				if (cdata == null || cdata.v == null || cdata.v.v1 == null) {
					continue;
				}
				xValues.add(cdata.d);
				line.add(cdata.v.v1);
				if (cdata.v.v2 != null) {
					line2.add(cdata.v.v2);
				}
			}
			// An empty series is never added, so lines ends up holding zero, one or two series.
			if (line.size() > 0) {

				lines.add(line);
			}
			if (line2.size() > 0) {
				lines.add(line2);
			}

			// Y ticks are built only when max > 0, min >= 0, max > min and step is not empty;
			// otherwise yValues stays empty and the views are left unchanged below.
			if (gdata.max > 0 && gdata.min >= 0 && gdata.max > gdata.min && !TextUtils.isEmpty(gdata.step)) {

				float step = 0F;
				try {
					step = Float.parseFloat(gdata.step);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A step that does not parse stays 0 and returns here, as does a negative step; a
				// step of 0 would make the loop below never end.
				if (step <= 0) {
					return;
				}

				// For example, min 0, max 10 and step 2.5 give "0.0", "2.5", "5.0", "7.5" and
				// "10.0".
				for (float i = gdata.min; i <= gdata.max; i = i + step) {
					String v = new StringBuilder(String.valueOf(i)).toString();

					// 最多保留两位小数
					if (v.indexOf(".") != -1) {
						if (v.substring(v.indexOf(".") + 1, v.length()).length() > 2) {

							v = v.substring(0, v.indexOf(".") + 3);
						}
					}

					yValues.add(v);			}
			}

			if (xValues == null || yValues == null || lines == null || xValues.isEmpty() || yValues.isEmpty() || lines.isEmpty()) {
				System.out.println("进入....");
			} else {

				// Adds a blank label after the last point, giving one extra empty slot at the
				// right end of the x axis; hv and lv must parse as floats here.
				xValues.add("   ");

				chartView.setXListValue(xValues, Float.parseFloat(gdata.hv), Float.parseFloat(gdata.lv));

				chartView.setYListValue(yValues);

				chartView.setDataList(lines, true, 0);

				// 剩余的y轴
				int width = chartView.getYW();

				chartView2.getLayoutParams().width = width;
				chartView2.getLayoutParams().height = getResources().getDisplayMetrics().heightPixels * 2 / 5 - chartView.getBW();

				chartView2.setYListValue(yValues);
				return;
			}

		} else {
			System.out.println("服务器数据是空得...");

		}
	}

	private void closePage() {
		finish();
	}

	/**
	 * 列表
	 */
	private ArrayList<ArrayList<ArrayList<String>>> lines;
	/**
	 * y轴的数据
	 */
	private ArrayList<String> yValues;
	/**
	 * x轴的数据
	 */
	private ArrayList<String> xValues;

	/**
	 * Replaces the shared lists with new empty ones and drops graphData; in this code it is called
	 * only from initViews.
	 */
	final void resetData() {
		graphData = null;
		lines = new ArrayList<ArrayList<ArrayList<String>>>();
		yValues = new ArrayList<String>();
		xValues = new ArrayList<String>();
	}

	/**
	 * 发送获取指标列表的请求到服务器端，然后执行相关操作
	 */
	private void loadNormList() {

		NormListQuery api = new NormListQuery();
		api.setLoadListener(new RecordChartIndexCallback(RecordChartShow.this));
		api.reload();

	}

	/**
	 * 滚回初始位置，并请求图表数据
	 */
	final void loadGraphData() {
		if (scrollView != null)
			scrollView.scrollTo(0, 0);

		NormGraphData api = new NormGraphData();
		RequestParams params = api.getParams();
		params.put("type", "" + chartType);
		params.put("time_type", "" + timeType);
		if (startTime > 0) {
			params.put("start_time", "" + startTime / 1000);
		}
		if (endTime > 0) {
			params.put("end_time", "" + endTime / 1000);
		}
		// Once set, queryTime stays fixed across reloads until a 10004 result replaces it, so
		// every later load asks about the same moment.
		if (queryTime == 0) {
			queryTime = System.currentTimeMillis();
		}
		params.put("time", "" + queryTime / 1000);
		params.put("direction", "1");
		api.setLoadListener(new RecordChartGraphCallback(RecordChartShow.this));
		api.reload();
	}

	/**
	 * 刷新展示
	 */
	final void refreshView() {

		// Updates the year-month header from queryTime; while queryTime is 0 the text set in
		// initViews stays.
		if (queryTime > 0) {
			timeTypeText.setText(new SimpleDateFormat("yyyy年MM月").format(new Date(queryTime)));
		}

		lines.clear();

		if (normList == null) {
			listView.setVisibility(View.GONE);
		} else {

			listView.setVisibility(View.VISIBLE);
		}

		// An empty or missing chart list shows the no-data layout and clears both charts, so stale
		// lines are not left in the hidden views.
		if (graphData == null || graphData.list == null || graphData.list.chars == null || graphData.list.chars.isEmpty()) {

			chartLayout.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
			bigImageButton.setVisibility(View.GONE);

			if (chartView != null) {
				chartView.clear();
			}
			if (chartView2 != null) {
				chartView2.clear();
			}

		} else {

			chartLayout.setVisibility(View.VISIBLE);
			noDataLayout.setVisibility(View.GONE);
			bigImageButton.setVisibility(View.VISIBLE);
		}

		if (normList != null) {
			// The prompt texts come from the entry at selectedIndex, and they are filled only when
			// the list holds at least chartType entries.
			if (normList.list != null && normList.list.size() >= chartType) {

				emptyText.setText("您还没有添加" + normList.list.get(selectedIndex).name + "指标记录，是否现在记录本指标？");
				recordButton.setText("马上记录" + normList.list.get(selectedIndex).name + "指标");
				stateView.setText(normList.list.get(selectedIndex).notice);
			}
		}

		// 界面显示线条
		if (graphData != null && graphData.list != null) {

			// Units appear in parentheses; when the units are empty, the previous text is left in
			// place.
			if(!TextUtils.isEmpty(graphData.list.units)){
				
				unitsText.setText("("+graphData.list.units+"）");
			}
			showChart(graphData.list);
		}


		refreshIndicators();
	}

	private void refreshIndicators() {

		indicatorLayout.removeAllViews();
		// No legend is built for zero or one line names. Otherwise each name gets the drawable at
		// its own position, and five drawables are defined in all.
		if (graphData == null || graphData.names == null || graphData.names.isEmpty() || graphData.names.size() == 1) {

		} else {

			Integer[] drawIds = new Integer[] { R.drawable.circle_selected_1, R.drawable.circle_selected_2, R.drawable.circle_selected_3, R.drawable.circle_selected_4,
					R.drawable.circle_selected_5 };

			for (int i = 0; i < graphData.names.size(); i++) {

				/**
				 * 加载每条线的图例
				 */
				View child = View.inflate(this, R.layout.text_child_item, null);
				Drawable rightdrawable = getResources().getDrawable(drawIds[i]);
				TextView txt = (TextView) child.findViewById(R.id.name);
				rightdrawable.setBounds(0, 0, rightdrawable.getMinimumWidth(), rightdrawable.getMinimumHeight());
				txt.setCompoundDrawables(rightdrawable, null, null, null);
				txt.setText(" " + graphData.names.get(i));
				indicatorLayout.addView(child);
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		System.out.println("请求吗:" + requestCode + "  返回码:" + resultCode);
		if (resultCode == 10002) {

			int timevalue = data.getIntExtra("timevalue", 0);
			this.timeType = timevalue + 1;
			this.timeTypeText.setText(data.getStringExtra("TIME"));

			startTime = data.getLongExtra("starttime", 0L);
			endTime = data.getLongExtra("endtime", 0L);
		} else if (resultCode == 10004) {
			// The year-month string parses to the first moment of that month in local time, and
			// that value becomes both startTime and queryTime. If the parse fails, both keep their
			// old values but the reload still runs.
			String t = data.getStringExtra("times");

			if (!TextUtils.isEmpty(t)) {

				timeTypeText.setText(data.getStringExtra("times"));
				try {
					startTime = new SimpleDateFormat("yyyy年MM月").parse(t).getTime();
					System.out.println("返回的时间:" + startTime);

					queryTime = startTime;
				} catch (ParseException e) {
					e.printStackTrace();
				}

				loadGraphData();
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		closePage();
	}

	@Override
	public void onClick(final View v) {

		switch (v.getId()) {
		case R.id.patient_record_s_back:
			this.closePage();

			break;
		case R.id.record_table_tv:
			
			// Opens the help URL of the selected index when the list has loaded and the URL is not
			// empty.
			if (normList == null) {
				break;
			}
			String url = normList.list.get(selectedIndex).help_url;
			if(!TextUtils.isEmpty(url)){
				
				WebContainerActivity.startWebActivityWithShare(RecordChartShow.this,url, false,  true);
			}
			
			break;
		case R.id.change_big_image:

			/**
			 * 设置这两个图表为空
			 */
			if (graphData != null) {

				chartView.clear();
				chartView2.clear();
				ChangeBigImage.launch(RecordChartShow.this, graphData, normList, selectedIndex);
			}
			break;
		case R.id.indexrecordnorecord_yaoqing:
			// Opens the record-adding screen with the current index type and the current time in
			// milliseconds as a string.
			PatientRecordAddMeasureData.start(RecordChartShow.this, chartType, null, System.currentTimeMillis() + "", tag);

			break;
		case R.id.record_chart_change_timetype_layout:

			// Turns the header text back into milliseconds for the time picker; if the text no
			// longer matches the year-month pattern, the picker is not opened.
			try {
				PatientChangeTime.start(RecordChartShow.this, 4, new SimpleDateFormat("yyyy年MM月").parse(timeTypeText.getText().toString())
						.getTime() + "");
			} catch (ParseException e) {
				e.printStackTrace();
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		/**
		 * 获取服务器数据
		 */
		loadNormList();  
		/**
		 * 加载我们的图像数据
		 */
		loadGraphData();
	}

}
