/*
 * Describes a POST request to the case photo update endpoint; updatePhoto fills the inherited
 * parameter map and then calls reload.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.BaseModel;

public class CasePhotoUpdate extends BaseRequest<BaseModel>
{
    private static String tag = CasePhotoUpdate.class.getSimpleName();

    private static String url = "/case/updatePhoto";

    /**
     * The long date goes out as its decimal text, so 1500 becomes "1500". The thumbnail URL is
     * sent under "text", pId under "id" and the full URL under "url".
     */
    public void updatePhoto(long date, String pId, String thum_url, String full_url)
    {
        this.mParams.put("time", new StringBuilder().append(date).toString());
        this.mParams.put("text", thum_url);
        this.mParams.put("id", pId);
        this.mParams.put("url", full_url);
        reload();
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
