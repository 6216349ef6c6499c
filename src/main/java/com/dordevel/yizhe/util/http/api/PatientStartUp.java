/*
 * Reports an app start-up with the device id, a fixed type of "1" and the app version name, both
 * read through CommonUtils2. It then calls reload. The reply is read as the base model.
 */
package com.dordevel.yizhe.util.http.api;

import android.content.Context;

import com.dordevel.yizhe.util.CommonUtils2;
import com.dordevel.yizhe.util.http.model.BaseModel;

public class PatientStartUp extends BaseRequest<BaseModel>
{
    /**
     * Writes through getParams() rather than the mParams field the other requests use, and calls
     * reload only after all three values are stored.
     */
    public void addStartUpParams(Context ctx)
    {
        this.getParams().put("device_id", CommonUtils2.getDeviceId(ctx));
        this.getParams().put("type", "1");
        this.getParams().put("app_version", CommonUtils2.getAppVersionName(ctx));
        reload();
    }

    public String getApiUrl()
    {
        return "/patient/startUp";
    }

    protected boolean isPost()
    {
        return true;
    }
}
