/*
 * Reports a record delete request to the adapter's activity. It shows a loading indicator while
 * the request runs and the error text on failure; on a reply it calls onDataReceived for ret 1 or
 * shows a toast.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.text.TextUtils;

import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.BaseModel;

class RecordDeleteLoadListener implements BaseRequest.LoadListener<BaseModel> {
    final PatientRecordAdapter outer;

    RecordDeleteLoadListener(PatientRecordAdapter outer) {
        this.outer = outer;
    }

    @Override
    public void onLoadStart() {
        outer.activity.showLoading();
    }

    @Override
    public void onLoadError(int pageflag, int errCode, String errMsg) {
        outer.activity.tryDismissLoading();
        outer.activity.showError(errMsg, errCode);
    }

    @Override
    public void onLoaded(int pageflag, BaseModel obj) {
        outer.activity.tryDismissLoading();
        // A null reply only dismisses loading. Otherwise a ret other than 1 shows msg, or the bare
        // code when msg is empty, so ret 0 with no msg toasts "0".
        if (obj == null) {
            return;
        }
        if (obj.ret == 1) {
            outer.activity.onDataReceived(obj.ret);
        } else if (!TextUtils.isEmpty(obj.msg)) {
            outer.activity.showToast(0, obj.msg + "");
        } else {
            outer.activity.showToast(0, obj.ret + "");
        }
    }
}
