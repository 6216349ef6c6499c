/*
 * Opens the tapped recommendation's url in the web container with sharing turned on. Items without
 * a url are skipped.
 */
package com.dordevel.yizhe.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dordevel.yizhe.util.WebContainerActivity;
import com.dordevel.yizhe.util.http.model.NewDynamicModel;

class RecommendItemClickListener implements AdapterView.OnItemClickListener {

    final RecommendReadActivity activity;

    RecommendItemClickListener(RecommendReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adapter positions run one ahead of dynamicList, so position 1 maps to index 0.
        NewDynamicModel.DynamicInfo stData = activity.dynamicList.get(position - 1);
        if (stData != null && !TextUtils.isEmpty(stData.url)) {
            WebContainerActivity.startWebActivityWithShare(activity, stData.url, false, true);
        }
    }
}
