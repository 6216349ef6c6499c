/*
 * Static option labels for reminder lead times, review date ranges and service cards.
 */
package com.dordevel.yizhe.util;

import com.dordevel.yizhe.base.R;

public class ReminderConfig {

	public static final String[] reminderOptions = { "不提醒", "提前1天提醒", "提前2天提醒", "提前3天提醒", "提前4天提醒" };
	public static final String[] reviewRangeOptions = { "最近一周", "近一个月", "近三个月", "一年", "自定义时间" };
	/**
	 * serviceTypes, serviceDescriptions and serviceIcons are parallel: index i of each describes
	 * the same service, so all three must keep their entries in the same order.
	 */
	public static final String[] serviceTypes = { "电话服务", "图文视频交流", "指标跟踪-即将开放" };
	public static final String[] serviceDescriptions = { "针对出院后的健康和复诊等进行针对性解答", "您可在当地医院复诊，将检查结果通过图文视频方式发送给医生，医生在线进行复诊咨询建议",
				"提交日常健康指标，医生会根据您的指标变化情况，定期批注和给予建议" };
		public static final int[] serviceIcons = { R.drawable.tel_ty, R.drawable.img_ty, R.drawable.zhibiao_ty };
	}
