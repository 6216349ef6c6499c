/*
 * Declares the edit-medication-reminder call: a POST to /norm/editDrugRemind whose reply is a
 * plain BaseModel and is never cached.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.BaseModel;

/**
 * 编辑用药提醒
 *
 * @ClassName: EditDrugRemindRequest
 * 
 */
public class EditDrugRemindRequest extends BaseRequest<BaseModel> {
    private static String apiUrl = "/norm/editDrugRemind";

    @Override
    public String getApiUrl() {
        return apiUrl;
    }

    @Override
    public Class<?> getModelClass() {
        return BaseModel.class;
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
