/*
 * Describes a POST request to the case photo delete endpoint, with the reply read as a plain
 * BaseModel.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.BaseModel;

public class CasePhotoDelete extends BaseRequest<BaseModel>
{
    private static String tag = CasePhotoDelete.class.getSimpleName();

    private static String url = "/case/delPhoto";

    /**
     * Only stores the two values in the inherited parameter map, pid under "mrid" and cType under
     * "id"; unlike the other photo requests it does not call reload itself.
     */
    public void deletePhoto(String cType, String pid)
    {
        this.mParams.put("mrid", pid);
        this.mParams.put("id", cType);
    }

    public String getApiUrl()
    {
        return url;
    }

    protected boolean isPost()
    {
        return true;
    }
}
