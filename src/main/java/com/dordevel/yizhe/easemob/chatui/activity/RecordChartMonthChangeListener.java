/*
 * Moves RecordChartShow's query time by one month on each chart change, then reloads graph data
 * when the new time is not after now.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.view.MyHori;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class RecordChartMonthChangeListener implements MyHori.ChartChangeListener{

	@Override
	public void onChartChanged(Object passBack) {
	    
	    Calendar localCalendar = Calendar.getInstance();
	    // A time of zero or less is set to now without moving, so the first change loads data for
	    // the present moment.
	    if(this.chart.queryTime<=0){
	    	this.chart.queryTime = System.currentTimeMillis();
	    }else{
	    	// 正数向后翻一个月，否则向前翻一个月
	    	localCalendar.setTime(new Date(this.chart.queryTime));
	    	// A positive Integer moves forward, while null, a non-Integer or a value of zero or
	    	// less moves back. Calendar.add keeps the day in range, so 31 January plus one month
	    	// gives the last day of February.
	    	if(passBack!=null && passBack instanceof Integer && (Integer) passBack>0){
	    		localCalendar.add(Calendar.MONTH, 1);
	    	}else{
	    		localCalendar.add(Calendar.MONTH, -1);
	    	}
	    	this.chart.queryTime = localCalendar.getTimeInMillis();
	    }
	    
	    String str1 = new SimpleDateFormat().format(new Date(this.chart.queryTime));
	    String str2 = new SimpleDateFormat().format(new Date(System.currentTimeMillis()));
	    
	    // Future times are skipped unless they format the same as now under the default
	    // SimpleDateFormat pattern.
	    if(this.chart.queryTime>0&&(str1.equals(str2)||this.chart.queryTime<=System.currentTimeMillis())) {
	    	this.chart.loadGraphData();
	    }
	}
	final RecordChartShow chart;
	RecordChartMonthChangeListener(RecordChartShow paramPatientRecordSearchActivity) {
		this.chart = paramPatientRecordSearchActivity;
	}
}
