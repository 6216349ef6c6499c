/*
 * Declares the patient login call: a POST to /patient/login whose reply is parsed into LoginModel.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.LoginModel;

public class LoginRequest extends BaseRequest<LoginModel> {
    @Override
    public String getApiUrl() {
        return "/patient/login";
    }

    @Override
    public Class<?> getModelClass() {
        return LoginModel.class;
    }

    @Override
    protected boolean isPost() {
        return true;
    }
}
