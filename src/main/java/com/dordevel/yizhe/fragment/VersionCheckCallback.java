/*
 * Handles the reply to the app version check on the Mine page. An Integer extra marks a check the
 * user started, which is answered with toasts. Any other extra sends errors to the fragment's
 * general error display. A good reply stores its fields in valueMap and switches between the
 * version label and the new-version red dot. A user check that finds a newer version posts message
 * 3 to the Mine page's handler.
 */
package com.dordevel.yizhe.fragment;

import android.text.TextUtils;
import android.view.View;

import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.UpDateModel;

/**
 * [检查是否有新版本]
 *
 */
class VersionCheckCallback implements BaseRequest.LoadListener<UpDateModel> {
    private final MineFragment fragment;
    private final Object extra;

    VersionCheckCallback(MineFragment fragment, Object extra) {
        this.fragment = fragment;
        this.extra = extra;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadError(int pageflag, int errCode, String errMsg) {
        fragment.dismissLoadingDialog();
        // The layout is made clickable again on error so the user can retry the check.
        fragment.newVersionsLayout.setClickable(true);
        // An Integer extra means the user started the check, so the error shows as a toast, with a
        // default text when errMsg is empty.
        if (extra != null && extra instanceof Integer) {

            if (TextUtils.isEmpty(errMsg)) {
                fragment.showToast(0, "版本获取失败，请重试");
            } else {
                fragment.showToast(0, errMsg);
            }

        } else {
            fragment.showError(errMsg, errCode);
        }
    }

    @Override
    public void onRequestSuccess(int pageflag, UpDateModel obj) {
        fragment.dismissLoadingDialog();
        // An empty reply re-enables the entry but only toasts for a user-started check. A
        // background check fails quietly.
        if (obj == null) {
            fragment.newVersionsLayout.setClickable(true);
            if (extra != null && extra instanceof Integer) {
                fragment.showToast(0, "版本获取失败，请重试");
            }
            return;
        }
        // The values are stored as strings, with the numeric fields joined to an empty string. If
        // valueMap is null, the display and the messages below are skipped too.
        if (fragment.valueMap != null) {
            fragment.valueMap.put("title", obj.title);
            fragment.valueMap.put("info", obj.info);
            fragment.valueMap.put("url", obj.url);
            fragment.valueMap.put("ver", obj.ver + "");
            fragment.valueMap.put("us", obj.us + "");
            fragment.valueMap.put("size", obj.size + "");

            if (obj.us != 0) {// 0为最新版本
                fragment.versionText.setVisibility(View.GONE);
                fragment.newVersionRedDot.setVisibility(View.VISIBLE);
            } else {
                fragment.versionText.setVisibility(View.VISIBLE);
                fragment.newVersionRedDot.setVisibility(View.GONE);
            }
            // Only a user-started check reports a result: it toasts when us is 0 and otherwise
            // sends message 3.
            if (extra != null && extra instanceof Integer) {
                if (obj.us == 0) {
                    fragment.showToast(0, "目前已是最新版本");
                } else {
                    fragment.mineHandler.sendEmptyMessage(3);
                }
            }

        }

    }
}
