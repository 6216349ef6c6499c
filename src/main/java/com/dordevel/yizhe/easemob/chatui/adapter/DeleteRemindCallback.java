/*
 * Handles the result of a reminder delete request for MedicineRemindAdapter. It shows the
 * activity's loading indicator on start and dismisses it on error or success. A request error or a
 * ret other than 1 goes to showError. On ret 1 it toasts the server message and passes its stored
 * value to the activity's onDataReceived.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import com.dordevel.yizhe.util.http.model.BaseModel;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.widget.ToastUtil;

class DeleteRemindCallback implements BaseRequest.LoadListener<BaseModel> {
    private final int position;
    final MedicineRemindAdapter owner;

    DeleteRemindCallback(MedicineRemindAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onLoadStart() {
        owner.activity.showLoading();
    }

    @Override
    public void onLoadError(int pageflag, int errCode, String errMsg) {
        owner.activity.tryDismissLoading();
        owner.activity.showError(errMsg, errCode);
    }

    @Override
    public void onSuccess(int pageflag, BaseModel obj) {
        this.owner.activity.tryDismissLoading();
        // A null body only dismisses the loading indicator, and the user sees no message.
        if (obj == null) {
            return;
        }
        if (obj.ret != 1) // code错误的情况
        {
            owner.activity.showError(obj.msg, obj.ret);
        } else {
            ToastUtil.showDefaultToast(owner.activity, obj.msg);
            owner.activity.onDataReceived(Integer.valueOf(position));
        }
    }
}
