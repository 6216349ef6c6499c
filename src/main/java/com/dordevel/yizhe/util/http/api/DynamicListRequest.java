/*
 * Declares the feed-list call: a POST to /datum/dilist whose reply is parsed into NewDynamicModel,
 * with caching turned off for this request.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.NewDynamicModel;

/**
 * 动态列表请求
 *
 * @ClassName: DynamicListRequest
 * 
 */
public class DynamicListRequest extends BaseRequest<NewDynamicModel> {
    private static String apiUrl = "/datum/dilist";

    @Override
    public String getApiUrl() {
        return apiUrl;
    }

    @Override
    public Class<?> getModelClass() {
        return NewDynamicModel.class;
    }

    @Override
    protected boolean isPost() {
        return true;
    }

    @Override
    protected boolean needCache() {
        return false;
    }
}
