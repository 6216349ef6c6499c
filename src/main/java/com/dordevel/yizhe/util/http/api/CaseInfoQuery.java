/*
 * Describes a POST request to the case caseinfo endpoint whose reply is mapped to CaseInfoModel,
 * with needCache returning false so the call opts out of caching.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.CaseInfoModel;

public class CaseInfoQuery extends BaseRequest<CaseInfoModel>
{
    private static String url = "/case/caseinfo";

    public String getApiUrl()
    {
        return url;
    }

    public Class<?> getModelClass()
    {
        return CaseInfoModel.class;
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
