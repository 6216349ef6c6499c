/*
 * Describes a POST request to the case info endpoint whose reply is mapped to InfoModel, with
 * needCache returning false so this call opts out of caching.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.InfoModel;

public class CaseInfoFetch extends BaseRequest<InfoModel>
{
    private static String url = "/case/info";

    public String getApiUrl()
    {
        return url;
    }

    public Class<?> getModelClass()
    {
        return InfoModel.class;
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
