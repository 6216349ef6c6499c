/*
 * Posts to /patient/ask and parses the reply into AskModel. needCache is overridden to false, so a
 * reload never starts a cache read and never keys one.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.AskModel;

public class AskRequest extends BaseRequest<AskModel> {

    private static String path = "/patient/ask";

    @Override
    public String getApiUrl() {
        return path;
    }

    @Override
    public Class<?> getModelClass() {
        return AskModel.class;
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
