/*
 * Opens the web page of a tapped dynamics list row in WebContainerActivity, finding the row in
 * owner.dynamicList by its adapter position.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dordevel.yizhe.util.WebContainerActivity;
import com.dordevel.yizhe.util.http.model.DynamicModel;

class DynamicItemClickListener2
    implements AdapterView.OnItemClickListener
{

    DynamicItemClickListener2(SystemDynamicsActivity systemDynamicsActivity) {
        super();
        owner = systemDynamicsActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter position indexes dynamicList directly, so that list must stay in step with
        // the rows the adapter shows.
        DynamicModel.DynamicInfo dynamicInfo = (DynamicModel.DynamicInfo) owner.dynamicList.get(position);
        // Only a row that exists and has a non-empty url opens a page; for any other row the tap
        // does nothing.
        if(dynamicInfo != null && (dynamicInfo.url != null) && !TextUtils.isEmpty(dynamicInfo.url)) {
            WebContainerActivity.startWebActivityWithShare(owner, dynamicInfo.url, false, true);
        }
    }

    final SystemDynamicsActivity owner;
}
