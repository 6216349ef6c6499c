/*
 * Describes a POST request to the datum dynamic list endpoint whose reply is mapped to
 * DynamicModel, with needCache returning false.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.DynamicModel;

public class DynamicListQuery extends BaseRequest<DynamicModel>
{
    private static String url = "/datum/dynamic_list";

    public String getApiUrl()
    {
        return url;
    }

    public Class<?> getModelClass()
    {
        return DynamicModel.class;
    }

    protected boolean isPost()
    {
        return true;
    }

    protected boolean needCache()
    {
        return false;
    }
}
