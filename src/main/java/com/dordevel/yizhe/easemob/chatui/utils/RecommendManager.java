package com.dordevel.yizhe.easemob.chatui.utils;

import java.util.ArrayList;
import java.util.List;

import com.dordevel.yizhe.util.http.model.NewDynamicModel;

/**
 * 推荐阅读列表：第一页替换，翻页追加
 */
public class RecommendManager {

	private static RecommendManager instance;
	private final List<NewDynamicModel.DynamicInfo> data = new ArrayList<NewDynamicModel.DynamicInfo>();

	public static synchronized RecommendManager getInstance() {
		if (instance == null) {
			instance = new RecommendManager();
		}
		return instance;
	}

	public synchronized void setData(List<NewDynamicModel.DynamicInfo> list) {
		data.clear();
		addData(list);
	}

	public synchronized void addData(List<NewDynamicModel.DynamicInfo> list) {
		if (list != null) {
			data.addAll(list);
		}
	}

	/** 返回一份拷贝，调用方清空自己的列表不影响这里 */
	public synchronized List<NewDynamicModel.DynamicInfo> getData() {
		return new ArrayList<NewDynamicModel.DynamicInfo>(data);
	}
}
