/*
 * Handles the first load of the recommend-reading screen. The loading indicator is dismissed
 * either way, and an error is shown. A non-null result is cached per user, given to
 * RecommendManager as the list, and used for the banner before the list is redrawn.
 */
package com.dordevel.yizhe.home;

import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.easemob.chatui.utils.RecommendManager;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.NewDynamicModel;

class RecommendDataCallback implements BaseRequest.LoadListener<NewDynamicModel> {

    final RecommendReadActivity activity;

    RecommendDataCallback(RecommendReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadError(int pageflag, int errCode, String errMsg) {
        activity.tryDismissLoading();
        activity.showError(errMsg, errCode);
    }

    @Override
    public void onLoaded(int pageflag, NewDynamicModel obj) {
        activity.tryDismissLoading();
        if (obj != null) {

            // 缓存数据
            CacheStore.putAsync(activity.cacheKeyPrefix + ProfileHolder.getInstance().getProfile().getUserId(), obj);

            RecommendManager.getInstance().setData(obj.data.list);
            activity.showBanner(obj.data.img);
            // The refresh comes after setData so that the list reads the new items.
            activity.refreshList();
        }
    }
}
