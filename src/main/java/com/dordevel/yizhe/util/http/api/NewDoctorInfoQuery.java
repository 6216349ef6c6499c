/*
 * Describes a POST request to the patient newDoctorInfo endpoint whose reply is mapped to
 * DoctorInfoModel, with needCache returning false.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.DoctorInfoModel;

public class NewDoctorInfoQuery extends BaseRequest<DoctorInfoModel>
{
    private static String url = "/patient/newDoctorInfo";

    public String getApiUrl()
    {
        return url;
    }

    public Class<?> getModelClass()
    {
        return DoctorInfoModel.class;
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
