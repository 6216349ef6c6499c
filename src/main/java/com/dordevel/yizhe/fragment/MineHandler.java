/*
 * MineFragment's handler, switching on msg.what: 0 shows the case book count, 1 trims the hospital
 * title, 2 reloads app info, and 3 starts an update check.
 */
package com.dordevel.yizhe.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.widget.TextView;

import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import app.update.UpdateChecker;
import app.update.UpdateProgressDialog;

class MineHandler extends Handler {

	final MineFragment fragment;
	
	MineHandler (MineFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (fragment.caseListModel != null && fragment.caseListModel.list != null) {
				// For example, a list of 3 entries shows "共 3 本".
				fragment.showPatientBookText.setText("共 " + fragment.caseListModel.list.size() + " 本");
			}
			break;
		case 1:

			// 需要注意的是，这里是根据view的宽度来算的
			final TextView tv = fragment.hospitalTitleText;
			// getLayout returns null until the TextView has been laid out, so message 1 must
			// arrive after layout.
			Layout layout = tv.getLayout();
			// 这里是计算一个单行的最后一个字的下标，相当于字数，但是字数要从0算起
			int offset = layout.getOffsetForHorizontal(tv.getLineCount(), tv.getScrollX() - tv.getTotalPaddingLeft());
			
			String olds = tv.getText().toString();
			// Keeps the text from offset onward and drops the characters before it.
			String news = olds.substring(offset);
			tv.setText(news);

			break;
		case 2:
			// Skipped when the fragment is no longer attached to an activity.
			if (fragment.getActivity() != null) {
				fragment.loadAppInfo(null);
			}
			break;
		case 3:
			DemoApplication.getInstance().getSettings((String) null).setEnabled(true);
			if (fragment.valueMap != null) {
				// The "size" value must be a numeric string, or parseInt throws
				// NumberFormatException.
				UpdateProgressDialog.setMaxSize(Integer.parseInt((String) fragment.valueMap.get("size")));
			}
			UpdateChecker.getInstance(fragment.getActivity()).checkUpdate(fragment.getActivity(), fragment.eventListener, false, "com.dordevel.yizhep", 1);
			break;
		default:
			break;
		}
	}
}
