/*
 * Refreshes DynamicStateFragment's conversations when the recommend report request returns a
 * non-null data list, whether that list is empty or not.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.RecommendReportModel;

import java.util.List;

class RecommendReportCallback implements BaseRequest.LoadListener<RecommendReportModel> {
    final DynamicStateFragment fragment;

    RecommendReportCallback(DynamicStateFragment dynamicstatefragment) {
        this.fragment = dynamicstatefragment;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadError(int pageflag, int error_code,
            String error_info) {
        // Only the error path dismisses the loading dialog. A successful reply leaves it as is,
        // and a null model or null list does nothing.
        fragment.dismissLoadingDialog();
        fragment.showError(error_info, error_code);
    }

    @Override
    public void onLoaded(int pageflag, RecommendReportModel dataModel) {
        if (dataModel != null) {
            List<RecommendReportModel.RecommendItem> list = dataModel.data;
            if (list != null)
                fragment.refreshConversations();
        }
    }
}
