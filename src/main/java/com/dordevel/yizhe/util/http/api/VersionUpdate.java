/*
 * Describes a POST request to the version update endpoint whose reply is mapped to UpDateModel,
 * with needCache returning false.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.UpDateModel;

public class VersionUpdate extends BaseRequest<UpDateModel>
{
    private static String url = "/version/update";

    public String getApiUrl()
    {
        return url;
    }

    public Class<?> getModelClass()
    {
        return UpDateModel.class;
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
