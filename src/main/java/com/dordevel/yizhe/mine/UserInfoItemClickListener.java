/*
 * List item handler on UserInfoActivity that opens the url of the clicked report entry in
 * WebContainerActivity.
 */
package com.dordevel.yizhe.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dordevel.yizhe.login.ReportItem;
import com.dordevel.yizhe.util.WebContainerActivity;

class UserInfoItemClickListener implements AdapterView.OnItemClickListener {
    final UserInfoActivity activity;

    UserInfoItemClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The click position indexes reportList directly. A null entry or an empty url does
        // nothing.
        ReportItem stData = activity.reportList.get(i);
        if (stData != null && !TextUtils.isEmpty(stData.url)) {
            WebContainerActivity.startWebActivity(activity, stData.url, false);
        }
    }
}
