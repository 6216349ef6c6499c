/*
 * Handles paging loads for the recommend list. An error sets the adapter's load state to (true,
 * true) and redraws. A result whose list is null sets it to (false, false). A list that is present
 * is appended through RecommendManager before the redraw.
 */
package com.dordevel.yizhe.home;

import com.dordevel.yizhe.easemob.chatui.utils.RecommendManager;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.NewDynamicModel;

class RecommendListCallback implements BaseRequest.LoadListener<NewDynamicModel> {

    final RecommendReadActivity activity;

    RecommendListCallback(RecommendReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadError(int pageflag, int errCode, String errMsg) {
        activity.adapter.setLoadState(true, true);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaded(int pageflag, NewDynamicModel obj) {
        // A null model does nothing, so the load state is left as it was.
        if (obj != null) {
            if (obj.data.list == null) {
                activity.adapter.setLoadState(false, false);
                activity.adapter.notifyDataSetChanged();
            } else {
                RecommendManager.getInstance().addData(obj.data.list);
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
