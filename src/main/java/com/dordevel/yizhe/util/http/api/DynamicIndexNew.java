/*
 * Describes a POST request to the datum dynamicNew endpoint whose reply is mapped to
 * DynamicIndexModel, with needCache returning false.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.DynamicIndexModel;

public class DynamicIndexNew extends BaseRequest<DynamicIndexModel>
{
    private static String url = "/datum/dynamicNew";

    public String getApiUrl()
    {
        return url;
    }

    public Class<?> getModelClass()
    {
        return DynamicIndexModel.class;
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
