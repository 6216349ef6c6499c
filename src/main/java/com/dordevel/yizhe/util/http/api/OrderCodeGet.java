/*
 * Describes a POST request to the order get_code endpoint whose reply is mapped to
 * AlipayGetCodeModel, with the path kept in an instance field.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.AlipayGetCodeModel;

public class OrderCodeGet extends BaseRequest<AlipayGetCodeModel>
{
    private String url = "/order/get_code";

    public String getApiUrl()
    {
        return this.url;
    }

    public Class<?> getModelClass()
    {
        return AlipayGetCodeModel.class;
    }

    protected boolean isPost()
    {
        return true;
    }
}
