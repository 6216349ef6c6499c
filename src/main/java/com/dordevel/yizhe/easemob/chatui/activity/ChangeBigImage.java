/*
 * Shows an enlarged line chart for one patient index, built from a PatientGraphDataModel passed in
 * the intent. onCreate reads the extras, fills a legend for multi-series data, shows the notice
 * for the chosen norm-list entry, and sizes two LineView widgets before drawChart runs. drawChart
 * turns the chart points into x labels and up to two value series, and turns min, max and step
 * into y labels. The first view draws the lines. The second view is given the first view's y-axis
 * width and shows only the y labels.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordevel.yizhe.util.http.model.PatientGraphDataModel;
import com.dordevel.yizhe.util.http.model.PatientIdexNormListModel;
import com.dordevel.yizhe.view.LineView;
import com.dordevel.yizhe.base.R;

import java.util.ArrayList;

public class ChangeBigImage extends BaseActivity {
			private LineView chartView,chartView2;
			private ArrayList<String> xValues;
			private ArrayList<String> yValues;
			/**
			 * Each entry is one series, each series a list of points, and each point the list of
			 * strings from v1 or v2; there are at most two series.
			 */
			private ArrayList<ArrayList<ArrayList<String>>> lineData;
			private PatientGraphDataModel graphData;
			public LinearLayout chartContainer;
			/**
			 * Point count above which the chart keeps its content width instead of being stretched
			 * to the screen width.
			 */
			private int maxVisibleCount = 7;
			private TextView chartTitleText;

			private TextView chartTimeText;
			private TextView unitsText;
			private TextView lowStateText;
			
			private ImageView recordTableImage;
			private PatientIdexNormListModel normList;
			/**
			 * Index into normList.list that picks the notice text shown.
			 */
			private int position;

			
			/**
			 * With zero or one name, the legend is cleared. Otherwise one row is added per name,
			 * using the circle drawable at the same index, so there can be at most five names.
			 */
			private void showLegend() {
				if (graphData.names == null || graphData.names.isEmpty() || graphData.names.size() == 1) {
					chartContainer.removeAllViews();
					return;
				}
				
				Integer drawid[]= {R.drawable.circle_selected_1,R.drawable.circle_selected_2,R.drawable.circle_selected_3,R.drawable.circle_selected_4,R.drawable.circle_selected_5};
				for (int i = 0; i < graphData.names.size(); i++) {
					View child = View.inflate(this, R.layout.text_child_item, null);
					Drawable nav_up=getResources().getDrawable(drawid[i]);
					TextView textview1 = (TextView) child.findViewById(R.id.name);
					// setCompoundDrawables draws nothing unless bounds are set, so the drawable's
					// own minimum size is applied first.
					nav_up.setBounds(0,0,nav_up.getMinimumWidth(),nav_up.getMinimumHeight());
					textview1.setCompoundDrawables(nav_up,null, null, null);
					textview1.setText(" " + graphData.names.get(i));
					chartContainer.addView(child);
				}
		}
			
			 /**
			  * Both models travel as Serializable extras under keys that onCreate reads back.
			  */
			 public static void launch(Context context,PatientGraphDataModel model,PatientIdexNormListModel modeltop, int position) {
				    Intent intent = new Intent(context, ChangeBigImage.class);
				    intent.putExtra("data_model", model);
				    intent.putExtra("modeltop", modeltop);
				    intent.putExtra("position", position);
				    context.startActivity(intent);
				}
			 private void drawChart(final PatientGraphDataModel.IndexGraphData _list) {
					if (_list == null || _list.chars == null || _list.chars.size() <= 0) {
						System.out.println("服务器数据是空得...");
						return;
					}
					xValues.clear();
			yValues.clear();
			ArrayList<ArrayList<String>> line1 = new ArrayList<ArrayList<String>>();
			ArrayList<ArrayList<String>> line2 = new ArrayList<ArrayList<String>>();
			// For example, 10 points make the width WRAP_CONTENT, while 5 points make it the full
			// screen width in pixels.
			if (_list.chars.size() > maxVisibleCount)
			{
				//需要控制内容
				System.out.println("baoguo内容...");
				ViewGroup.LayoutParams layoutParams = chartView.getLayoutParams();
				layoutParams = chartView.getLayoutParams();
				layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			}
			else
			{
				
				//全部铺满屏幕
				ViewGroup.LayoutParams layoutParams = chartView.getLayoutParams();
				layoutParams.width = getResources().getDisplayMetrics().widthPixels ;
			}
			for (PatientGraphDataModel.ChartData l : _list.chars) {
				// Points without v1 are skipped as a whole, so x labels stay aligned with line1.
				// v2 is optional, so line2 can be shorter than line1.
				if (l == null || l.v == null || l.v.v1 == null) {
					continue;
				}
				
				xValues.add(l.d);
				line1.add(l.v.v1);
				if (l.v.v2 != null) {
					line2.add(l.v.v2);
				}
			}
			
			if (line1.size() > 0) {
				lineData.add(line1);
			}
			if (line2.size() > 0) {
				lineData.add(line2);
			}
			
			// Y labels are made only when max > 0, min ≥ 0, max > min and a step is given. A step
			// that cannot be parsed stays 0, and the method returns without drawing.
			if (_list.max > 0 && _list.min >=0 && _list.max > _list.min && !TextUtils.isEmpty(_list.step)){
				float count = 0;
				try
				{
					count = Float.parseFloat(_list.step);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				if (count <= 0)
				{
					return; //间隔不大于0 就不行
				}
				
				
				// For example, min 0, max 10 and step 2.5 give "0.0", "2.5", "5.0", "7.5" and
				// "10.0". Decimals longer than two digits are cut, not rounded: "3.3333" becomes
				// "3.33".
				for (float v = _list.min; v <= _list.max; v+=count)
				{
					//去掉超过2位
					String vc = String.valueOf(v);
					if (vc.indexOf(".") != -1){
						vc = vc.substring(vc.indexOf(".")+1,vc.length()).length()>2?vc.substring(0, vc.indexOf(".")+3):vc;
					}
					yValues.add(vc);
				}
			}

			// If any list is empty, nothing is drawn.
			if (xValues == null || yValues == null || lineData == null || xValues.isEmpty() || yValues.isEmpty() || lineData.isEmpty()){
				System.out.println("进入....");
				return;
			}
			// A blank label is appended, so the x axis has one more slot than there are points.
			xValues.add("   ");
			// hv and lv are parsed without a try block, so they must be numeric or a
			// NumberFormatException escapes.
			chartView.setXAxis(xValues, Float.parseFloat(_list.hv), Float.parseFloat(_list.lv));
			chartView.setYListValue(yValues);
					chartView.setLineData(lineData, true,0);
					int w = chartView.getYW();
					chartView2.getLayoutParams().width = w;
					// The axis view is three fifths of the screen height minus chartView.getBW();
					// on a 1920 px screen that is 1152 − getBW().
					chartView2.getLayoutParams().height=getResources().getDisplayMetrics().heightPixels*3/5-chartView.getBW();
					chartView2.reset();
					chartView2.setYListValue(yValues);			//设置Y轴数值
		}
			 
			 private void initLists() {
					lineData = new ArrayList<ArrayList<ArrayList<String>>>();
					yValues = new ArrayList<String>();
					xValues = new ArrayList<String>();
				}
		 @Override
		 protected void onCreate(Bundle savedInstanceState) {
			// graphData must be non-null here, because showLegend reads graphData.names. The lists
			// are created before drawChart fills them.
			super.onCreate(savedInstanceState);
			setContentView(R.layout.show_big_indexview);
			if (getIntent() != null)
			{
				graphData = (PatientGraphDataModel) getIntent().getExtras().getSerializable("data_model");
				normList = (PatientIdexNormListModel) getIntent().getExtras().getSerializable("modeltop");
				position = getIntent().getExtras().getInt("position");
			}
			initLists();
			chartContainer = (LinearLayout) findViewById(R.id.lin_lay_ch);
			showLegend();
			chartTitleText = (TextView)findViewById(R.id.patient_record_chart_show_charttitle);
			chartTimeText = (TextView)findViewById(R.id.patient_record_chart_show_charttime);
			unitsText = (TextView)findViewById(R.id.units);
			
			recordTableImage = (ImageView)findViewById(R.id.record_table_tv);
			recordTableImage.setVisibility(View.GONE);
			lowStateText = (TextView) findViewById(R.id.low_state);
			if (normList != null)
			{
				// position must be a valid index into normList.list.
				lowStateText.setText(normList.list.get(position).notice);
			}
			
			chartTimeText.setVisibility(View.GONE);
			chartTitleText.setVisibility(View.GONE);
			chartView = (LineView) findViewById(R.id.chartview);
					lineData.clear();
					chartView.reset();
					chartView2 = (LineView) findViewById(R.id.chartview2);
					chartView2.reset();	
					// Both chart views start at three fifths of the screen height, and the main
					// view starts at the full screen width until drawChart adjusts it.
					chartView.getLayoutParams().height=getResources().getDisplayMetrics().heightPixels*3/5;
					chartView2.getLayoutParams().height=getResources().getDisplayMetrics().heightPixels*3/5;
					chartView.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels ;
					// The chart and units label are filled only when the model and its list are
					// present; the units appear in full-width parentheses.
					if (graphData != null && graphData != null && graphData.list != null )
					{
						unitsText.setText("（"+graphData.list.units+"）");
						drawChart(graphData.list);
					}
		}
		 }
