/*
 * Handles the result of the system dynamics request: an error hides the loading indicator and
 * shows the message, and a loaded model that has a list is cached and displayed.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.DynamicModel;

class DynamicLoadCallback
    implements BaseRequest.LoadListener<DynamicModel> {

    DynamicLoadCallback(SystemDynamicsActivity systemDynamicsActivity) {
        super();
        owner = systemDynamicsActivity;
    }

    @Override
    public void onLoadError(int pageFlag, int errCode, String errMsg) {
        owner.tryDismissLoading();
        owner.showError(errMsg, errCode);
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoaded(int pageFlag, DynamicModel dynamicModel) {
        // A model whose list is null is dropped: it is neither cached nor shown, and the loading
        // indicator is not dismissed here.
        if(dynamicModel.list != null) {
            // The model is stored in CacheStore under this fixed key before it is shown.
            CacheStore.putAsync("SYSTEMDYNAMICSACTIVITY", dynamicModel);
            owner.showDynamics(dynamicModel);
        }
    }

    final SystemDynamicsActivity owner;
}
