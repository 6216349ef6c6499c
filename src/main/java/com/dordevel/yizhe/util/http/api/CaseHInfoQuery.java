/*
 * Describes a POST request to the case hinfo endpoint whose reply is mapped to HInfoModel, with
 * needCache returning false so this call opts out of caching.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.HInfoModel;

public class CaseHInfoQuery extends BaseRequest<HInfoModel>
{
    private static String url = "/case/hinfo";

    public String getApiUrl()
    {
        return url;
    }

    public Class<?> getModelClass()
    {
        return HInfoModel.class;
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
