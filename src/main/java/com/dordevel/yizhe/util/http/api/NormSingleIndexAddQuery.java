/*
 * Describes a POST request to the norm getSingleIndexAdd endpoint whose reply is mapped to
 * PatientgetSingleIndexAddModel, with no cache override, so the base class setting applies.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.PatientgetSingleIndexAddModel;

public class NormSingleIndexAddQuery extends BaseRequest<PatientgetSingleIndexAddModel>
{
    public String getApiUrl()
    {
        return "/norm/getSingleIndexAdd";
    }

    public Class<?> getModelClass()
    {
        return PatientgetSingleIndexAddModel.class;
    }

    protected boolean isPost()
    {
        return true;
    }
}
