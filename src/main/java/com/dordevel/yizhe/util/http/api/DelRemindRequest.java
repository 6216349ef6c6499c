/*
 * Declares the delete-reminder call: a POST to /norm/delRemind whose reply is a plain BaseModel
 * and is never cached.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.BaseModel;

/**
 * 删除提醒接口
 *
 * @ClassName: DelRemindRequest
 * 
 */
public class DelRemindRequest extends BaseRequest<BaseModel> {
    private static String apiUrl = "/norm/delRemind";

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
