/*
 * Describes a POST request to the patient openexperience endpoint. Its reply is mapped to
 * ExperiencetimeModel, the same model ExperienceTimeQuery uses, and caching is off.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.ExperiencetimeModel;

public class ExperienceOpen extends BaseRequest<ExperiencetimeModel>
{
    private static String url = "/patient/openexperience";

    public String getApiUrl()
    {
        return url;
    }

    public Class<?> getModelClass()
    {
        return ExperiencetimeModel.class;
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
