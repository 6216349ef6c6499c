/*
 * Response carrying an indicator's history as value and date string pairs, plus a tp switch;
 * values and dates are not parsed here.
 */
package com.dordevel.yizhe.util.http.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Description: 指标历史数据列表返回数据
 */
public class IndicatorXDataModel extends BaseModel{

    public int tp; //	int	开关 1 开启 2:不开启
    public ArrayList<IndicatorData> data;
    
    public static class IndicatorData implements Serializable{
		private static final long serialVersionUID = 1L;
		public String v; //指标值
        public String d; //日期
    }
	
}
