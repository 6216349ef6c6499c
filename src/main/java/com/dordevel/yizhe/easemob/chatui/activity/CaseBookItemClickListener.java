/*
 * Handles a tap on a case row: with a pid set it switches to that case, otherwise it opens
 * CaseMessageActivity with the case's pid and url.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class CaseBookItemClickListener implements AdapterView.OnItemClickListener {

	final CaseBookActivity activity;

	CaseBookItemClickListener(CaseBookActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// If no list is loaded yet or the position is negative, a failure toast shows instead.
		if (activity.caseList == null || arg2 < 0) {
			activity.showToast(0, "操作失败");
			return;
		}
		if (!TextUtils.isEmpty(activity.pid)) {
			activity.switchCase(arg2);
			return;
		}
		System.out.println("选中的病例id:" + activity.caseList.list.get(arg2).pid);
		CaseMessageActivity.launch(activity, activity.caseList.list.get(arg2).pid + "", activity.caseList.list.get(arg2).url);
	}
}
