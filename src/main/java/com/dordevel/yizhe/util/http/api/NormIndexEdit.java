/*
 * Describes a POST request to the norm edit index endpoint, using the base class defaults for the
 * model class.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.BaseModel;

public class NormIndexEdit extends BaseRequest<BaseModel>
{
    public String getApiUrl()
    {
        return "/norm/editIndex";
    }

    protected boolean isPost()
    {
        return true;
    }
}
