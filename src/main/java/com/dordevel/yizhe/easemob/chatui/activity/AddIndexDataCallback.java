/*
 * Handles the result of a request sent from AddIndexDataActivity. On error it hides the loading
 * indicator and shows the error. On success it reports the server's ret and msg in a toast, logs
 * them and closes the screen. onLoadStart does nothing, so the caller must show any loading
 * indicator.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.widget.Toast;

import com.dordevel.yizhe.util.DebugLog;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.BaseModel;

class AddIndexDataCallback implements BaseRequest.LoadListener<BaseModel> {

    final AddIndexDataActivity activity;

    AddIndexDataCallback(final AddIndexDataActivity activity) {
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
    public void onSuccess(int pageflag, BaseModel obj) {
        activity.tryDismissLoading();
        // A null model is reported as a failed request, and the activity stays open.
        if (obj == null) {
            activity.showToast(Toast.LENGTH_SHORT, "请求失败～～");

        } else {
            activity.showToast(Toast.LENGTH_SHORT, "请求结果 ret：" + obj.ret + "  msg:" + obj.msg);
            DebugLog.errorThrowable("xiaoming", "  请求成功：:" + obj.msg + "  ret:" + obj.ret, null);

            // The activity finishes for any non-null model, whatever its ret value.
            activity.finish();
        }
    }

}
