/*
 * Handles the result of the edit request for FangeTest. An error closes the progress dialog, shows
 * the error and toasts the failure with the server's text. A non-null result closes the dialog if
 * the activity is still alive, toasts success and finishes.
 */
package com.dordevel.yizhe.home;

import android.widget.Toast;

import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.BaseModel;

class FangeTestEditCallback implements BaseRequest.LoadListener<BaseModel> {

    final FangeTest activity;

    FangeTestEditCallback(FangeTest activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadError(int pageflag, int errCode, String errMsg) {
        try {
            activity.progressDialog.dismiss();
            activity.showError(errMsg, errCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This toast sits outside the try block, so it still appears if dismissing the dialog or
        // showing the error threw.
        Toast.makeText(activity, "修改失败：" + errMsg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onLoaded(int pageflag, BaseModel obj) {
        if (obj != null) {
            // Dismiss is skipped once the activity is already finishing.
            if (null != activity && !activity.isFinishing()) {
                try {
                    activity.progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Toast.makeText(activity, "修改成功", Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }

}
