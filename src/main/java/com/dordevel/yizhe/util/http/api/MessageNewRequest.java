/*
 * Declares the new-messages call to /message/new. It is not sent as a POST, and its reply is
 * parsed into MessageNewModel.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.MessageNewModel;

public class MessageNewRequest extends BaseRequest<MessageNewModel> {
    private static String TAG = MessageNewRequest.class.getSimpleName();

    private static String apiUrl = "/message/new";

    @Override
    public String getApiUrl() {
        return apiUrl;
    }

    @Override
    public Class<?> getModelClass() {
        return MessageNewModel.class;
    }

    @Override
    protected boolean isPost() {
        return false;
    }
}
