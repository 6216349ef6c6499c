/*
 * Reports the result of a phone-number change request on ChangePhoneNumber: failures and non-1
 * replies go to showError, while success shows the server's own message as a toast.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.BaseModel;
import com.dordevel.yizhe.widget.ToastUtil;

class ChangePhoneNumberCallback implements BaseRequest.LoadListener<BaseModel>{
    final ChangePhoneNumber changePhoneNumber;

    ChangePhoneNumberCallback(ChangePhoneNumber changePhoneNumber) {
        this.changePhoneNumber = changePhoneNumber;
    }

    /**
     * Empty, and no loading indicator is ever dismissed in this callback.
     */
    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadError(int pageflag, int errCode, String errMsg) {
        changePhoneNumber.showError(errMsg,errCode);
    }

    @Override
    public void onLoaded(int pageflag, BaseModel obj) {
        if (obj != null) {
            if (obj.ret != 1) {
                changePhoneNumber.showError(obj.msg,obj.ret);
            } else {
                // On success the toast text is whatever msg the server returned.
                ToastUtil.showDefaultToast(changePhoneNumber,obj.msg);
            }
        }

    }
}
