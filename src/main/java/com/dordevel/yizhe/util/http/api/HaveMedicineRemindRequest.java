/*
 * Declares the medicine-taken reminder call: a POST to /norm/haveMedicineRemind whose reply is
 * parsed into NormHaveMedicineRemindModel and is never cached.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.NormHaveMedicineRemindModel;

/**
 * 已吃药提醒
 *
 * @ClassName: HaveMedicineRemindRequest
 * 
 */
public class HaveMedicineRemindRequest extends BaseRequest<NormHaveMedicineRemindModel> {
    private static String apiUrl = "/norm/haveMedicineRemind";

    @Override
    public String getApiUrl() {
        return apiUrl;
    }

    @Override
    public Class<?> getModelClass() {
        return NormHaveMedicineRemindModel.class;
    }

    @Override
    protected boolean isPost() {
        return true;
    }

    @Override
    protected boolean needCache() {
        return false;
    }
}
