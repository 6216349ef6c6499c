/*
 * Declares the add-medication-reminder call: a POST to /norm/addDrugRemind whose reply is parsed
 * into NormAddDrugRemindModel and is never cached, with the request flow itself left to
 * BaseRequest.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.NormAddDrugRemindModel;

/**
 * 添加用药提醒
 *
 * @ClassName: AddDrugRemindRequest
 * 
 */
public class AddDrugRemindRequest extends BaseRequest<NormAddDrugRemindModel> {
    /**
     * Static, so this one path string is shared by every instance.
     */
    private static String apiUrl = "/norm/addDrugRemind";

    @Override
    public String getApiUrl() {
        return apiUrl;
    }

    @Override
    public Class<?> getModelClass() {
        return NormAddDrugRemindModel.class;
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
