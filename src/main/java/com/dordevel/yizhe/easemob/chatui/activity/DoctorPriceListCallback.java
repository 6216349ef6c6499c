/*
 * Loads the doctor price list for GetDoctorPriceList, showing the loading indicator at start and
 * dismissing it when the request ends. A failed request, or a reply with ret other than 1, shows
 * the message as a toast together with the empty view. A successful reply without prices shows
 * only the empty view. A reply with prices hides the empty view and gives the prices to the
 * adapter.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.text.TextUtils;
import android.view.View;

import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.GetDoctorPriceListModel;
import com.dordevel.yizhe.widget.ToastUtil;

class DoctorPriceListCallback implements BaseRequest.LoadListener<GetDoctorPriceListModel> {
    final GetDoctorPriceList activity;

    DoctorPriceListCallback(GetDoctorPriceList getdoctorpricelist) {
        this.activity = getdoctorpricelist;
    }

    /**
     * A null or empty message shows nothing at all, not even the empty view, and the adapter is
     * left untouched.
     */
    private void showError(String errMsg) {
        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtil.showDefaultToast(activity, errMsg);
            activity.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadStart() {
        activity.showLoading();
    }

    @Override
    public void onLoadError(int pageflag, int error_code,
            String error_info) {
        activity.tryDismissLoading();
        showError(error_info);
    }

    @Override
    public void onLoaded(int pageflag, GetDoctorPriceListModel dataModel) {
        activity.tryDismissLoading();
        if (dataModel != null) {
            if (dataModel.ret != 1)
                showError(dataModel.msg);
            else if (dataModel.prices == null)
                activity.emptyView.setVisibility(View.VISIBLE);
            else {
                activity.emptyView.setVisibility(View.GONE);
                activity.adapter.updatePrices(dataModel.prices);
            }
        }
    }
}
