/*
 * Click handler for a dynamic-index row. It logs the item and opens a screen chosen by item.type:
 * 1 for the doctor dynamics list, 2 for recommended reading, 3 for a shareable web page at
 * item.url. Any other type does nothing.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.view.View;

import com.dordevel.yizhe.easemob.chatui.activity.DoctorDynamicsActivity;
import com.dordevel.yizhe.home.RecommendReadActivity;
import com.dordevel.yizhe.util.DebugLog;
import com.dordevel.yizhe.util.WebContainerActivity;
import com.dordevel.yizhe.util.http.model.DynamicIndexModel;

class DynamicItemClickListener implements View.OnClickListener {
    private final DynamicIndexModel.DynamicIndexitem2 item;
    final DynamicIndexAdapter owner;

    DynamicItemClickListener(DynamicIndexAdapter owner, DynamicIndexModel.DynamicIndexitem2 item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View arg0) {
        DebugLog.debug("click...", "点击的type:" + item.type + "   url:" + item.url + "  name:" + item.name + "  info:" + item.info);
        // The first two screens get an empty string argument, so only type 3 uses the item's url.
        if (1 == item.type) {
            // 最新动态界面
            DoctorDynamicsActivity.start(owner.context, "");

        } else if (2 == item.type) {
            // 推荐阅读界面
            RecommendReadActivity.start(owner.context, "");

        } else if (3 == item.type) {
            // url链接界面
            WebContainerActivity.startWebActivityWithShare(owner.context, item.url, true, true);
        }

    }
}
