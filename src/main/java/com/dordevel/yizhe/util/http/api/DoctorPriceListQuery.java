/*
 * Describes a POST request to the patient endpoint that returns a doctor's price list, mapping the
 * reply to GetDoctorPriceListModel and opting out of caching.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.GetDoctorPriceListModel;

public class DoctorPriceListQuery extends BaseRequest<GetDoctorPriceListModel>
{
    private static String tag = DoctorPriceListQuery.class.getSimpleName();

    private static String url = "/patient/getDoctorPriceList";

    public String getApiUrl()
    {
        return url;
    }

    public Class<?> getModelClass()
    {
        return GetDoctorPriceListModel.class;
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
