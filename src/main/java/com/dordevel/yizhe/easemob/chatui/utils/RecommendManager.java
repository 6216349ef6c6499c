/*
 * Process-wide holder of the loaded article list, created lazily by the synchronized getInstance.
 */
package com.dordevel.yizhe.easemob.chatui.utils;

import com.dordevel.yizhe.util.http.model.NewDynamicModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐阅读的列表: the articles loaded so far, the first page set and later pages added, for
 * RecommendReadActivity to show.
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

	public void setData(List<NewDynamicModel.DynamicInfo> list) {
		// A null list therefore leaves the data empty, since addData ignores null.
		data.clear();
		addData(list);
	}

	public void addData(List<NewDynamicModel.DynamicInfo> list) {
		if (list != null) {
			data.addAll(list);
		}
	}

	public List<NewDynamicModel.DynamicInfo> getData() {
		// Returns a copy, so callers can change their list without touching the held data. Later
		// additions do not show up in lists already returned.
		return new ArrayList<NewDynamicModel.DynamicInfo>(data);
	}
}
