/*
 * Handles the server reply for the request sent from AddCounterCheckActivity: a loading indicator
 * is shown when the call starts and dismissed when it ends, a reply with ret 1 finishes the
 * activity, and any other reply or a transport error is shown through showError.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.BaseModel;

class AddCounterCheckCallback2 implements BaseRequest.LoadListener<BaseModel>{
    final AddCounterCheckActivity activity;

    AddCounterCheckCallback2(AddCounterCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStart() {
        activity.showLoading();
    }

    @Override
    public void onLoadError(int pageflag, int errCode, String errMsg) {
        activity.tryDismissLoading();
        activity.showError(errMsg, errCode);
    }

    @Override
    public void onLoaded(int pageflag, BaseModel obj) {
        activity.tryDismissLoading();
        // A null model only dismisses loading, so the screen stays open with no message.
        if (obj != null) {
            if (obj.ret == 1) {
                activity.finish();
            } else {
                activity.showError(obj.msg, obj.ret);
            }
        }

    }
}
