/*
 * Handles the reply to a doctor call-back request made from ChatActivity: ret 1 shows a toast
 * saying the doctor will call back, and other replies or transport errors go to showError.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.BaseModel;
import com.dordevel.yizhe.widget.ToastUtil;

class CallRequestCallback implements BaseRequest.LoadListener<BaseModel>{
    final ChatActivity activity;

    CallRequestCallback(ChatActivity activity) {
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
    public void onLoaded(int pageflag, BaseModel obj) {
        // Unlike onLoadError, this path does not call tryDismissLoading; a null model does
        // nothing.
        if (obj!=null&&obj.ret==1){
            ToastUtil.showDefaultToast(activity, "稍后您将收到医生的回拨电话");
        }else if (obj != null) {
            activity.showError(obj.msg,obj.ret);
        }
    }
}
