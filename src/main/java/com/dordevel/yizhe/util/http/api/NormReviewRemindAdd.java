/*
 * Describes a POST request to the norm add review remind endpoint; its getModelClass override
 * simply returns the base class choice.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.BaseModel;

public class NormReviewRemindAdd extends BaseRequest<BaseModel>
{
    public String getApiUrl()
    {
        return "/norm/addReviewRemind";
    }

    public Class<?> getModelClass()
    {
        return super.getModelClass();
    }

    protected boolean isPost()
    {
        return true;
    }
}
